package com.lorrolor.lorrolor.util.async.api;

import android.graphics.Bitmap;

import com.lorrolor.lorrolor.util.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of AsyncApiCall that uses a multipart format. In addition to form inputs, it can
 * include pictures to upload.
 * @param <T> type returned by the API call (for example, CustomObject if it returns
 * {@link ApiResponse<CustomObject>}.)
 * Possible return type:
 *      An ApiResponse containing the requested type.
 */
public abstract class AsyncMultipartApiCall<T> extends AsyncApiCall<T> {

    /**
     * Handed to BitmapUtils.ScaleDownBitmap with the single picture. It is not used for pictures
     * added through addPictureInput.
     */
    private final File mCacheDir;

    /**
     * Multipart framing needs CRLF line ends. A bare "\n" would not separate the part headers from
     * the body.
     */
    private static final String LINE_END = "\r\n";
    private static final String TWO_DASHES = "--";
    private static final String BOUNDARY_BASE = "******";

    private static final String CONNECTION_HEADER_NAME = "Connection";
    private static final String CONNECTION_HEADER_VALUE = "Keep-Alive";
    private static final String CONTENT_LENGTH_HEADER_NAME = "Content-Length";
    private static final String CONTENT_TYPE_HEADER_NAME = "Content-Type";
    private static final String CONTENT_TYPE_HEADER_VALUE_BASE = "multipart/form-data;boundary=";

    private static final String CONTENT_DISPOSITION_FORMAT_STRING = "Content-Disposition: form-data; name=\"%s\"";
    private static final String CONTENT_DISPOSITION_WITH_FILE_FORMAT_STRING = "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"";

    private static final String CONTENT_TYPE_HEADER_PICTURE_VALUE = "image/jpeg";
    private static final String PICTURE_FILE_NAME = "blog_picture.jpg";
    private static final int JPEG_COMPRESSION_QUALITY = 95;

    /**
     * A HashMap, so the parts go out in hash order, not in the order added. Adding the same field
     * name twice keeps only the last value.
     */
    private final Map<String, String> mInputMap;
    private String mPictureInputField;
    private Bitmap mPicture;
    private Map<String, Bitmap> mPictureInputMap;
    private int mMaxPictureSize;

    public AsyncMultipartApiCall(String url, File cacheDir, OnApiResponseListener<T> responseListener) {
        super(url, responseListener);

        mInputMap = new HashMap<>();
        mPictureInputMap = new HashMap<>();

        mCacheDir = cacheDir;
    }

    /**
     * Add an input that should be sent through the form. The inputs are written directly in the
     * multipart format, see {@link #addFormInputsToOutputStream(String, DataOutputStream)}.
     * @param fieldName name of the input as it would be sent in the form
     * @param fieldValue value associated with the name above
     */
    @Override
    protected void addFormInput(String fieldName, String fieldValue) {
        // Replaces any earlier value stored under the same fieldName.
        mInputMap.put(fieldName, fieldValue);
    }

    /**
     * Set the picture input that should be sent through the form. When set, the pictures added
     * through {@link #addPictureInput(String, Bitmap)} are not sent.
     * @param fieldName input name for the picture in the form. For example, "picture"
     * @param bmp a bitmap representing the picture itself
     * @param maxPictureSize maximum picture size used when scaling the picture down
     */
    protected void setPictureInput(String fieldName, Bitmap bmp, int maxPictureSize) {
        mPictureInputField = fieldName;
        mPicture = bmp;
        mMaxPictureSize = maxPictureSize;
    }

    /**
     * Pictures added here are sent only while no single picture is set through setPictureInput.
     * The filename is the input name plus ".jpg".
     */
    protected void addPictureInput(String inputName, Bitmap bmp) {
        mPictureInputMap.put(inputName, bmp);
    }

    /**
     * Sets up the connection for the given request
     *
     * @return the HTTPURLConnection associated with the specific api call.
     * @throws IOException thrown if the connection fails for any reason during setup.
     */
    @Override
    protected HttpURLConnection buildConnection() throws IOException {
        // The boundary is the base plus the current time, for example 1234 ms gives "******1234".
        // Nothing checks that this text is absent from the field values or the JPEG bytes.
        String boundary = BOUNDARY_BASE + Long.toString(System.currentTimeMillis());

        URL url = new URL(getUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);

        // The header carries the bare boundary. Each body delimiter adds "--" in front, so both
        // must be built from the same boundary string.
        connection.setRequestProperty(CONTENT_TYPE_HEADER_NAME, CONTENT_TYPE_HEADER_VALUE_BASE + boundary);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        // Text fields come before pictures, and the closing delimiter has to be written after
        // every part.
        addFormInputsToOutputStream(boundary, dataOutputStream);
        addPictureToOutputStream(boundary, dataOutputStream);

        // The closing delimiter is "--boundary--". Without it the server cannot tell where the
        // last part ends.
        dataOutputStream.writeBytes(TWO_DASHES + boundary + TWO_DASHES + LINE_END);

        // The body is built in memory first so that its length is known before sending
        connection.setRequestProperty(CONTENT_LENGTH_HEADER_NAME, Integer.toString(dataOutputStream.size()));

        // All request properties must be set before this call, because HttpURLConnection rejects
        // header changes once it is connected.
        OutputStream outputToServer = connection.getOutputStream();

        outputToServer.write(byteArrayOutputStream.toByteArray());
        outputToServer.close();

        return connection;
    }

    private void addFormInputsToOutputStream(String boundary, DataOutputStream dataOutputStream) throws IOException {
        for (Map.Entry<String, String> entry : mInputMap.entrySet()) {
            dataOutputStream.writeBytes(TWO_DASHES + boundary + LINE_END);
            dataOutputStream.writeBytes(String.format(CONTENT_DISPOSITION_FORMAT_STRING, entry.getKey()) + LINE_END);
            dataOutputStream.writeBytes(LINE_END);
            // The value goes out as UTF-8. A null value is written as the text "null".
            dataOutputStream.write((entry.getValue() + LINE_END).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void addPictureToOutputStream(String boundary, DataOutputStream dataOutputStream) throws IOException {
        if (this.mPicture != null) {
            // The single picture is scaled using mMaxPictureSize and the cache directory. If the
            // scaled result is null, no picture part is written and the request is still sent.
            Bitmap imageToUpload = BitmapUtils.ScaleDownBitmap(mPicture, mMaxPictureSize, JPEG_COMPRESSION_QUALITY, mCacheDir);

            if (imageToUpload != null) {
                dataOutputStream.writeBytes(TWO_DASHES + boundary + LINE_END);
                dataOutputStream.writeBytes(String.format(CONTENT_DISPOSITION_WITH_FILE_FORMAT_STRING, mPictureInputField, PICTURE_FILE_NAME) + LINE_END);
                dataOutputStream.writeBytes(CONTENT_TYPE_HEADER_NAME + ": " + CONTENT_TYPE_HEADER_PICTURE_VALUE + LINE_END);
                dataOutputStream.writeBytes(LINE_END);

                // The JPEG bytes go straight into the buffered stream, so they are counted in
                // Content-Length.
                imageToUpload.compress(Bitmap.CompressFormat.JPEG, JPEG_COMPRESSION_QUALITY, dataOutputStream);

                dataOutputStream.writeBytes(LINE_END);
            }
        } else {
            // Reached only when mPicture is null. These bitmaps are not scaled, and they are
            // compressed at quality 100.
            for (Map.Entry<String, Bitmap> entry : mPictureInputMap.entrySet()) {
                Bitmap bitmap = entry.getValue();
                dataOutputStream.writeBytes(TWO_DASHES + boundary + LINE_END);
                dataOutputStream.writeBytes(String.format(CONTENT_DISPOSITION_WITH_FILE_FORMAT_STRING, entry.getKey(), entry.getKey() + ".jpg") + LINE_END);
                dataOutputStream.writeBytes(CONTENT_TYPE_HEADER_NAME + ": " + CONTENT_TYPE_HEADER_PICTURE_VALUE + LINE_END);
                dataOutputStream.writeBytes(LINE_END);

                // A null bitmap stored in the map throws NullPointerException here.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dataOutputStream);

                dataOutputStream.writeBytes(LINE_END);
            }
        }
    }
}
