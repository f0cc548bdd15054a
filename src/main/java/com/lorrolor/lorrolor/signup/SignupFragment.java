/*
 * Runs the sign-up screen: it gathers account details, checks each field when the field loses
 * focus, and checks them all again in a fixed order when the sign-up button is tapped.
 * onCreateView binds the views and attaches listeners, which call the per-field validate methods.
 * Those methods mark a failing view through showFieldError and restore it through
 * removeFieldError, using a shared map of original backgrounds. If every check passes and a
 * connection exists, the fields go to AsyncSignupRequest while a progress bar covers the button. A
 * successful reply swaps this fragment for VerifyEmailFragment, and username availability is
 * queried separately through AsyncCheckUsername.
 */
package com.lorrolor.lorrolor.signup;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrolor.R;
import com.lorrolor.lorrolor.util.NetUtils;
import com.lorrolor.lorrolor.util.SoftKeyboardUtils;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall;
import com.lorrolor.lorrolor.util.async.api.AsyncCheckUsername;
import com.lorrolor.lorrolor.util.async.api.AsyncSignupRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds its view references and form state in fields that the listeners set in onCreateView, so
 * the validate methods and the submit path read current values without passing arguments.
 */
public class SignupFragment extends Fragment {

    private TextInputEditText username;
    private TextInputEditText password;
    private TextInputEditText confirmPassword;
    private TextInputEditText firstName;
    private TextInputEditText lastName;
    private TextInputEditText zipCode;
    private TextInputEditText secretQuestion;
    private TextInputEditText secretAnswer;
    private CheckBox termsCheckbox;
    private DatePicker birthdatePicker;
    private AppCompatButton signupButton;
    private ProgressBar mSignupProgressBar;
    /**
     * Birth date text sent to the server as month/day/year, rebuilt by the date picker listener on
     * every change.
     */
    private String birthdate;
    private boolean termsAgreed;
    /**
     * Set only by a passing validateBirthdaySelection and never cleared, so the submit path uses
     * it to choose between the full check and an age-only recheck.
     */
    private boolean isBirthdaySet;
    /**
     * Only the year is kept for the age rule, so age is measured in whole calendar years.
     */
    private int birthYear;
    private ImageView usernameCheckmark;
    private TextView usernameAvailable;
    private TextInputEditText emailAddress;
    private TextInputEditText confirmEmail;
    /**
     * Maps each view that has shown an error to the background it had before the first error, so
     * the original survives repeated errors.
     */
    private final Map<View, Drawable> mOriginalBackgrounds = new HashMap<>();
    private TextView termsAndPrivacy;
    private TextView alreadyHaveAccount;
    /**
     * True from the start of a sign-up request until a reply or a field error hides the progress
     * bar; it blocks a second request while one is pending.
     */
    private boolean mIsAttemptingSignup;
    /**
     * Lets setupSignupProgressBar run once, on first show, after the button has been laid out and
     * has a real height.
     */
    private boolean mIsSignupProgressBarSetup;
    private Spinner genderSpinner;
    private TextView usernameUrl;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Spinner position of the gender choice; -1 until the spinner reports a selection, and
     * positions 0 or below are rejected as no choice.
     */
    private int currentGenderSelection = -1;

    /**
     * Each lookahead needs at least one digit, one lowercase and one uppercase letter somewhere,
     * and .+ then consumes the whole string; "Abc123" matches, while "abc123" fails for lack of an
     * uppercase letter.
     */
    public final static String PASSWORD_REGEX = "(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).+";

    public SignupFragment() {

    }

    /**
     * The arguments bundle is empty, so every instance starts from the same state.
     */
    public static SignupFragment newInstance() {
        Bundle args = new Bundle();

        SignupFragment fragment = new SignupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        final View view = inflater.inflate(R.layout.fragment_signup, container, false);

        mSignupProgressBar = view.findViewById(R.id.pbSignup);
        password = view.findViewById(R.id.etPassword);
        confirmPassword = view.findViewById(R.id.etConfirmPassword);
        zipCode = view.findViewById(R.id.etZipcode);
        firstName = view.findViewById(R.id.etFirstname);
        lastName = view.findViewById(R.id.etLastname);
        secretQuestion = view.findViewById(R.id.etSecretQuestion);
        secretAnswer = view.findViewById(R.id.etSecretAnswer);
        termsCheckbox = view.findViewById(R.id.cbTerms);
        signupButton = view.findViewById(R.id.btnSignup);
        birthdatePicker = view.findViewById(R.id.birthdaySelector);
        usernameCheckmark = view.findViewById(R.id.usernameCheckmark);
        usernameAvailable = view.findViewById(R.id.tvUsernameAvailability);
        emailAddress = view.findViewById(R.id.etEmail);
        confirmEmail = view.findViewById(R.id.etConfirmEmail);
        termsAndPrivacy = view.findViewById(R.id.tvTermsLabel);
        alreadyHaveAccount = view.findViewById(R.id.tvHaveAccount);
        username = view.findViewById(R.id.etUsername);
        usernameUrl = view.findViewById(R.id.tvUrl);

        // The URL preview starts with the literal placeholder "USERNAME" formatted into the
        // user_url resource; this string is reused when the field is cleared.
        final String currentString = getString(R.string.user_url,"USERNAME");

        usernameUrl.setText(currentString);

        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit rebuilds the preview from the current text, so typing "ann" shows the
                // user_url string formatted with "ann".
                if (editable.toString().length() > 0) {
                    String newString = getString(R.string.user_url,username.getText().toString());
                    usernameUrl.setText(newString);
                } else {
                    String newString = getString(R.string.user_url,"USERNAME");
                    // Clearing the field restores the placeholder preview and hides the
                    // availability icon and label, so a result for an earlier name does not stay
                    // on screen.
                    usernameUrl.setText(currentString);
                    usernameCheckmark.setVisibility(View.INVISIBLE);
                    usernameAvailable.setVisibility(View.INVISIBLE);

                }
            }
        });


        // Must run after alreadyHaveAccount and termsAndPrivacy are bound above, since it sets
        // their text and movement method.
        setSpannableTextLinks();

        // Availability is checked only when focus leaves a non-empty username, not on each
        // keystroke, which limits network calls.
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!username.getText().toString().isEmpty()) {
                        validateUsername();
                    }
                }
            }
        });

        genderSpinner = view.findViewById(R.id.genderSelector);
        // The spinner entries come from the gender_array resource; performSignupRequest relies on
        // their positions when it builds the gender value.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.gender_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(adapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position is stored; the submit check and the request both work from
                // this index.
                currentGenderSelection = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /** Set up datepicker selection for birth date */
        final Calendar calendar = Calendar.getInstance();
        // The picker opens at today's date, and birthYear and birthdate are seeded from it, so an
        // untouched picker yields an age of 0 and fails the 13-year rule.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        birthYear = year;
        birthdate = month + "/" + day + "/" + year;

        // The listener keeps birthYear and birthdate in step with each picker change, so later
        // checks read the fields without querying the picker.
        birthdatePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                birthYear = pickedYear;
                // Month from the picker is zero-based; Java adds pickedMonth + 1 as integers before
                // joining the strings, so March 5 gives "3/5/" followed by the year.
                birthdate = pickedMonth + 1 + "/" + pickedDay + "/" + pickedYear;
            }

        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button never sends directly; every tap goes through the full ordered check,
                // which decides whether a request starts.
                validateFieldsBeforeSubmitting();
            }
        });

        termsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checkbox state is mirrored into termsAgreed, which both the submit check and
                // the member_policy value read.
                termsAgreed = b;
            }
        });

        // The email, password and name fields follow the same pattern: a field left empty is not
        // flagged on focus loss, and its emptiness is caught only at submit.
        emailAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!emailAddress.getText().toString().isEmpty()) {
                        validateEmailAddress();
                    }
                }
            }
        });

        confirmEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!confirmEmail.getText().toString().isEmpty()) {
                        validateConfirmEmailAddress();
                    }
                }
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!password.getText().toString().isEmpty()) {
                        validatePassword();
                    }
                }
            }
        });

        confirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!confirmPassword.getText().toString().isEmpty()) {
                        validateConfirmPassword();
                    }
                }
            }
        });

        firstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!firstName.getText().toString().isEmpty()) {
                        validateFirstName();
                    }
                }
            }
        });

        lastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!lastName.getText().toString().isEmpty()) {
                        validateLastName();
                    }
                }
            }
        });

        // Moving from the zip field with the keyboard's next action shifts focus by hand and hides
        // the soft keyboard.
        zipCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    genderSpinner.requestFocus();
                    if (getActivity() != null) SoftKeyboardUtils.HideSoftKeyboard(getActivity());
                }
                return true;
            }
        });

        // Flags a zip code of fewer than five characters as soon as focus leaves a non-empty
        // field.
        zipCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!zipCode.getText().toString().isEmpty()) {
                        validateZipCode();
                    }
                }
            }
        });

        // setOnEditorActionListener keeps a single listener, so this one takes the place of the
        // one set above and sends focus to the date picker; returning true consumes every editor
        // action, not only next.
        zipCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    birthdatePicker.requestFocus();
                    if (getActivity() != null) SoftKeyboardUtils.HideSoftKeyboard(getActivity());
                }
                return true;
            }
        });

        /**
         * Validate the secret question when it loses focus with text entered; when it loses focus
         * empty, hide the keyboard and validate the birth date selection
         */
        secretQuestion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b && !secretQuestion.getText().toString().isEmpty()) {
                    validateSecretQuestion();
                } else if (!b) {
                    if (getActivity() != null) {
                        SoftKeyboardUtils.HideSoftKeyboard(getActivity());
                        validateBirthdaySelection();
                    }
                }
            }
        });

        /** Validate the secret answer when the field loses focus */
        secretAnswer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!secretAnswer.getText().toString().isEmpty()) {
                        validateSecretAnswer();
                    }
                }
            }
        });

        // Analytics is fetched only while the fragment is attached to an activity; otherwise the
        // field stays null.
        if (getActivity() != null) mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        return view;
    }

    /**
     * Lengths 3 to 20 pass the local rule; the server is asked about availability only when a
     * connection exists, so offline the field keeps any error marking it had.
     */
    private void validateUsername() {
        if (username.getText().toString().length() < 3 || username.getText().toString().length() > 20) {
            showFieldError(username, getString(R.string.error_username));
        } else {
            if (username.getText().toString().length() >= 3 && username.getText().toString().length() <= 20) {
                if (NetUtils.HasInternetConnection(getContext())) {
                    removeFieldError(username);
                    // The error marking is removed before the request, so the marks left on screen
                    // come from the availability reply.
                    checkUsernameAvailability ();
                }
            }
            else {
                return;
            }
        }
    }

    /**
     * Uses the platform email pattern through isValidEmail; an empty string fails before the
     * pattern runs.
     */
    private void validateEmailAddress() {
        if (!isValidEmail (emailAddress.getText().toString())) {
            showFieldError(emailAddress, getString(R.string.error_invalid_email));
        } else {
            removeFieldError(emailAddress);
        }
    }

    /**
     * Compares the two email strings exactly, so a difference in letter case counts as a mismatch.
     */
    private void validateConfirmEmailAddress() {
        if (confirmEmail.getText().toString().isEmpty()) {
            showFieldError(confirmEmail, getString(R.string.info_confirm_email));
        } else if (!emailAddress.getText().toString().equals(confirmEmail.getText().toString())) {
            showFieldError(confirmEmail, getString(R.string.error_email));
        } else {
            removeFieldError(confirmEmail);
        }
    }

    /**
     * The length range 6 to 20 is checked first, so a short password shows the length message even
     * if it also lacks a required character type.
     */
    private void validatePassword() {
        if (password.getText().toString().length() < 6 || password.getText().toString().length() > 20) {
            showFieldError(password, getString(R.string.error_password));
        } else {
            // Compiled on every call; the pattern has to match the whole text, as described at
            // PASSWORD_REGEX.
            Pattern pattern = Pattern.compile(PASSWORD_REGEX);
            Matcher matcher = pattern.matcher(password.getText().toString());
            if (!matcher.matches()) {
                showFieldError(password, getString(R.string.error_password_invalid));
            } else {
                removeFieldError(password);
            }
        }
    }

    /**
     * Exact string comparison; it runs only when the confirm field loses focus, so a later change
     * to the first password is caught at submit.
     */
    private void validateConfirmPassword() {
        if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            showFieldError(confirmPassword, getString(R.string.error_password_match));
        } else {
            removeFieldError(confirmPassword);
        }
    }

    /**
     * First and last names pass with 1 to 20 characters; no character rules are applied.
     */
    private void validateFirstName() {
        if (firstName.getText().toString().isEmpty()) {
            showFieldError(firstName, getString(R.string.info_enter_firstname));
        } else if (firstName.getText().toString().length() > 20) {
            showFieldError(firstName, getString(R.string.error_firstname));
        } else {
            removeFieldError(firstName);
        }
    }

    private void validateLastName() {
        if (lastName.getText().toString().isEmpty()) {
            showFieldError(lastName, getString(R.string.info_enter_lastname));
        } else if (lastName.getText().toString().length() > 20) {
            showFieldError(lastName, getString(R.string.error_lastname));
        } else {
            removeFieldError(lastName);
        }
    }

    /**
     * Any content of five or more characters passes; digits are not required and there is no upper
     * limit.
     */
    private void validateZipCode() {
        if (zipCode.getText().toString().isEmpty() || zipCode.getText().toString().length() < 5) {
            showFieldError(zipCode, getString(R.string.error_zipcode));
        } else {
            removeFieldError(zipCode);
        }
    }

    /**
     * A question needs 6 to 40 characters; the isEmpty test is already covered by the length test
     * but picks the same message.
     */
    private void validateSecretQuestion() {
        if (secretQuestion.getText().toString().isEmpty() || secretQuestion.getText().toString().length() < 6 || secretQuestion.getText().toString().length() > 40) {
            showFieldError(secretQuestion, getString(R.string.error_question));
        } else {
            removeFieldError(secretQuestion);
        }
    }

    /**
     * An answer needs 1 to 20 characters.
     */
    private void validateSecretAnswer() {
        if (secretAnswer.getText().toString().isEmpty() || secretAnswer.getText().toString().length() > 20) {
            showFieldError(secretAnswer, getString(R.string.error_answer));
        } else {
            removeFieldError(secretAnswer);
        }
    }

    /**
     * Position 0 or below, including the initial -1, counts as no choice.
     */
    private void validateGenderSelection() {
        if (currentGenderSelection <= 0) {
            showFieldError(genderSpinner, getString(R.string.info_enter_gender));
        } else {
            removeFieldError(genderSpinner);
        }
    }

    /**
     * Sets isBirthdaySet only when the age rule passes; the submit path depends on that flag to go
     * on.
     */
    private void validateBirthdaySelection() {
        if (birthdate == null) {
            birthdatePicker.requestFocus();
            showFieldError(birthdatePicker, getString(R.string.info_enter_birthdate));
        } else {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Only years are subtracted: a birth year of 2010 checked in 2023 gives 13 and passes,
            // whatever the month and day.
            int age = year - birthYear;
                if (age < 13) {
                    showFieldError(birthdatePicker, getString(R.string.error_birthdate));
                } else {
                    isBirthdaySet = true;
                    removeFieldError(birthdatePicker);
                }
        }
    }

    /**
     * Sizes the spinner 20dp shorter than the button, tints it white and raises its z so it draws
     * above the button; it reads the button's laid-out height, so it only runs once a tap has
     * shown the button on screen.
     */
    private void setupSignupProgressBar () {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int progressBarHeight = signupButton.getHeight() - px;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSignupProgressBar.getLayoutParams();
        layoutParams.height = progressBarHeight;
        mSignupProgressBar.setLayoutParams(layoutParams);
        mSignupProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN );
        ViewCompat.setZ(mSignupProgressBar, 999.0f);

        mIsSignupProgressBarSetup = true;
    }
    /**
     * Clears the button label so only the spinner shows, and sets the flag that blocks a second
     * submit.
     */
    private void showSignupProgressBar () {
        if (!mIsSignupProgressBarSetup) setupSignupProgressBar ();
        mIsAttemptingSignup = true;
        signupButton.setText("");
        mSignupProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called from showFieldError and from the reply listener, so any error or reply puts the label
     * back and allows another attempt.
     */
    private void hideSignupProgressBar () {
        mIsAttemptingSignup = false;
        mSignupProgressBar.setVisibility(View.GONE);
        signupButton.setText(R.string.label_signup);
    }

    /**
     * Makes part of the already-have-account text clickable, finishing the host activity to go
     * back, and lets the terms label handle the links it already holds.
     */
    private void setSpannableTextLinks () {

        SpannableString alreadyHaveAccountString = new SpannableString(getString(R.string.already_have_account));

        final ClickableSpan haveAccountSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (getActivity() != null) {
                    SoftKeyboardUtils.HideSoftKeyboard(getActivity());
                    getActivity().finish();
                }
            }
        };

        // Characters 25 to 30 of the resource string become the link; setSpan throws if the string
        // is shorter than 30 characters, so the resource text and these offsets must change
        // together.
        alreadyHaveAccountString.setSpan(haveAccountSpan, 25, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        alreadyHaveAccount.setText(alreadyHaveAccountString);
        alreadyHaveAccount.setMovementMethod(LinkMovementMethod.getInstance());
        termsAndPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The original background is saved only the first time, so a second error on the same view
     * does not save the error color as the original.
     */
    private void showFieldError (View view, String errorMsg) {
        if (!mOriginalBackgrounds.containsKey(view)) mOriginalBackgrounds.put(view, view.getBackground());
        // Tints the field with a translucent color and shows the message in a snackbar anchored to
        // that view.
        view.setBackgroundColor(Color.parseColor("#33f68792"));
        Snackbar.make(view, errorMsg, Snackbar.LENGTH_LONG).show();
        // Any field error also stops the progress display and clears the in-progress flag.
        hideSignupProgressBar();
    }

    private void removeFieldError (View view) {
        // Each view that showed an error gets back its own background, including the spinner and
        // date picker.
        if (mOriginalBackgrounds.containsKey(view)) view.setBackground(mOriginalBackgrounds.get(view));
    }

    /**
     * Public and static, so it can be used without an instance.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks run in screen order and stop at the first failure, which gets the error and focus.
     * Only when every check passes, no request is pending and a connection exists does a request
     * start.
     */
    private void validateFieldsBeforeSubmitting() {
        if (username.getText().toString().length() < 3 || username.getText().toString().length() > 20) {
            showFieldError(username, getString(R.string.error_username));
            username.requestFocus();
            return;
        }

        // Mismatch is checked before format, so two identical but malformed addresses reach the
        // format check and get the invalid-email message.
        if (!emailAddress.getText().toString().equals(confirmEmail.getText().toString())) {
            showFieldError(emailAddress, getString(R.string.error_email));
            emailAddress.requestFocus();
            return;
        }

        if (!isValidEmail (emailAddress.getText().toString())) {
            showFieldError(emailAddress, getString(R.string.error_invalid_email));
            emailAddress.requestFocus();
            return;
        }

        if (password.getText().toString().length() < 6 || password.getText().toString().length() > 20) {
            showFieldError(password, getString(R.string.error_password));
            password.requestFocus();
            return;
        }

        // A mismatch is reported on the first password field, not the confirm field, and focus
        // goes there.
        if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            showFieldError(password, getString(R.string.error_password_match));
            password.requestFocus();
            return;
        }

        Pattern pattern = Pattern.compile(PASSWORD_REGEX);
        Matcher matcher = pattern.matcher(password.getText().toString());
        if (!matcher.matches()) {
            showFieldError(password, getString(R.string.error_password_invalid));
            password.requestFocus();
            return;
        }

        // Once the two passwords are known to be equal, this pattern check on the confirm field
        // always gives the same result as the one above.
        Matcher confirmMatcher = pattern.matcher(confirmPassword.getText().toString());
        if (!confirmMatcher.matches()) {
            showFieldError(password, getString(R.string.error_password_invalid));
            password.requestFocus();
            return;
        }

        if (firstName.getText().toString().isEmpty()) {
            showFieldError(firstName, getString(R.string.info_enter_firstname));
            firstName.requestFocus();
            return;
        } else if (firstName.getText().toString().length() > 20) {
            showFieldError(firstName, getString(R.string.error_firstname));
            firstName.requestFocus();
            return;
        }

        if (lastName.getText().toString().isEmpty()) {
            showFieldError(lastName, getString(R.string.info_enter_lastname));
            lastName.requestFocus();
            return;
        } else if (lastName.getText().toString().length() > 20) {
            showFieldError(lastName, getString(R.string.error_lastname));
            lastName.requestFocus();
            return;
        }

        // Same rule as validateGenderSelection, with focus moved to the spinner.
        if (currentGenderSelection <= 0) {
            showFieldError (genderSpinner, getString(R.string.info_enter_gender));
            genderSpinner.requestFocus();
            return;
        }

        // An empty zip has length 0 and so fails this check as well.
        if (zipCode.getText().toString().length() < 5) {
            showFieldError(zipCode, getString(R.string.error_zipcode));
            zipCode.requestFocus();
            return;
        }

        // isBirthdaySet turns true only inside validateBirthdaySelection. While it is false, this
        // pass runs that check and goes on only when it passes. Once it is true it is never reset,
        // so the else branch checks the age again.
        if (!isBirthdaySet) {
            validateBirthdaySelection();
            if (!isBirthdaySet) return;
        } else {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int age = year - birthYear;
            if (age < 13) {
                showFieldError(birthdatePicker, getString(R.string.error_birthdate));
                birthdatePicker.requestFocus();
                return;
            }
        }

        if (secretQuestion.getText().toString().isEmpty()) {
            showFieldError(secretQuestion, getString(R.string.info_enter_question));
            secretQuestion.requestFocus();
            return;
        } else if (secretQuestion.getText().toString().length() < 6 || secretQuestion.getText().length() > 40) {
            showFieldError(secretQuestion, getString(R.string.error_question));
            secretQuestion.requestFocus();
            return;
        }

        if (secretAnswer.getText().toString().isEmpty()) {
            showFieldError(secretAnswer, getString(R.string.info_enter_answer));
            secretAnswer.requestFocus();
            return;
        } else if (secretAnswer.getText().toString().length() > 20) {
            showFieldError(secretAnswer, getString(R.string.error_answer));
            secretAnswer.requestFocus();
            return;
        }

        // A missing agreement shows only a snackbar; the checkbox gets no error tint, and the
        // progress bar is not touched.
        if (!termsAgreed) {
            Snackbar.make(termsCheckbox, getString(R.string.info_agree_terms), Snackbar.LENGTH_LONG).show();
            return;
        }

        // The gender test repeats the one above; the flag check stops a second tap from sending
        // another request while one is pending.
        if (!mIsAttemptingSignup && currentGenderSelection > 0) {
            if (getActivity() != null) SoftKeyboardUtils.HideSoftKeyboard (getActivity());
            if (NetUtils.HasInternetConnection(getContext())) {
                // The request starts before the bar shows; the reply arrives through the listener,
                // whose first step hides the bar again.
                performSignupRequest ();
                showSignupProgressBar();
            } else {
                Snackbar.make(getView(), getString(R.string.error_no_internet), Snackbar.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Turns form state into the strings the request takes and starts AsyncSignupRequest; the
     * listener below decides what the screen does with the reply.
     */
    private void performSignupRequest () {

        // Spinner position becomes the gender value: position 1 is sent as "1", position 2 as "0",
        // and position 3 as an empty string.
        String gender = String.valueOf(currentGenderSelection);

        if (gender.equalsIgnoreCase("2")) {
            gender = "0";
        } else if (gender.equalsIgnoreCase("3")) {
            gender = "";
        }

        // Terms agreement becomes "1" or "0"; submit only reaches here after agreement, so "1" is
        // what gets sent.
        String member_policy = "0";
        if (termsAgreed) member_policy = "1";

        // Both email and both password entries are sent, along with birthdate in month/day/year
        // form.
        new AsyncSignupRequest(username.getText().toString(),
                emailAddress.getText().toString(),
                confirmEmail.getText().toString(),
                password.getText().toString(),
                confirmPassword.getText().toString(),
                firstName.getText().toString(),
                lastName.getText().toString(),
                gender,
                zipCode.getText().toString(),
                birthdate,
                secretQuestion.getText().toString(),
                secretAnswer.getText().toString(),
                member_policy,
                new AsyncApiCall.OnApiResponseListener<AsyncSignupRequest.SignupApiResponse>() {
                    @Override
                    public void OnApiResponse(ApiResponse<AsyncSignupRequest.SignupApiResponse> data) {
                        // The bar is hidden before the attachment check, so the flag and button
                        // label reset even if the screen has gone.
                        hideSignupProgressBar();
                        // Stops when the fragment is detached or has no view, since the snackbars
                        // and the fragment swap below need both.
                        if (!isAdded() || getView() == null) return;
                        // Success needs HTTP 200, a status code of 0 and a non-zero user id. A 200
                        // with status 0 but user id 0 shows nothing. Another status shows the
                        // server's description; no answer (-1) the no-connection message, and any
                        // other HTTP status, which has no description, the unknown error.
                        if (data.getHttpStatusCode() == 200) {
                            if (data.getStatusCode() == 0) {
                                if (data.getResponse().getUserId() != 0) {
                                    showEmailVerificationFragment(data.getResponse().getUserId());
                                }
                            } else {
                                Snackbar.make(getView(), data.getStatusDescription(), Snackbar.LENGTH_LONG).show();
                            }
                        } else if (data.getHttpStatusCode() == -1) {
                            NetUtils.NotifyNoInternet(getView(), R.string.label_signup);
                        } else {
                            Snackbar.make(getView(), R.string.unknown_error, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }).execute();
    }

    /**
     * The user id is passed as a string with the username and email; the replacement goes into the
     * parent container, and no back stack entry is added.
     */
    private void showEmailVerificationFragment (int userId) {
        FragmentManager fragmentManager = getParentFragmentManager();
        VerifyEmailFragment verifyEmailFragment = VerifyEmailFragment.newInstance(String.valueOf(userId), username.getText().toString(), emailAddress.getText().toString());
        fragmentManager.beginTransaction()
                .replace(R.id.parent, verifyEmailFragment)
                .commit();
    }

    /**
     * Sends the current username to the server; the reply text decides which icon and label
     * appear, and a null reply or a value other than "0" or "1" leaves them as they are.
     */
    private void checkUsernameAvailability () {
        new AsyncCheckUsername(username.getText().toString(), new AsyncApiCall.OnApiResponseListener<String>() {
            @Override
            public void OnApiResponse(ApiResponse<String> data) {
                if (data != null && data.getResponse() != null) {
                    // "0" means taken: a cancel icon and label, both in red.
                    if (data.getResponse().equals("0")) {
                        // The old tint is cleared before the new background is set, and then the
                        // red tint is applied to it.
                        usernameCheckmark.setBackgroundTintList(null);
                        usernameCheckmark.setVisibility(View.VISIBLE);
                        usernameAvailable.setVisibility(View.VISIBLE);
                        if (getActivity() != null) usernameAvailable.setText(getActivity().getString(R.string.username_unavailable));
                        usernameCheckmark.setBackgroundResource(R.drawable.ic_cancel_24px);
                        usernameCheckmark.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#cf2737")));
                        usernameAvailable.setTextColor(Color.parseColor("#cf2737"));
                    } else if (data.getResponse().equals("1")) {
                        usernameCheckmark.setVisibility(View.VISIBLE);
                        usernameAvailable.setVisibility(View.VISIBLE);
                        usernameCheckmark.setBackgroundResource(R.drawable.checkmark);
                        usernameCheckmark.setBackgroundTintList(null);
                        if (getActivity() != null) usernameAvailable.setText(getActivity().getString(R.string.username_available));
                        usernameAvailable.setTextColor(Color.parseColor("#22d178"));
                    }
                }
            }
        }).execute();
    }
}
