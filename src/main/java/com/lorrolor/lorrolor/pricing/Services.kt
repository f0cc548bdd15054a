/*
 * Carries one service plan that Gson fills from JSON, and flattens it into an Android Parcel so it
 * can pass between components. writeToParcel and Creator.createFromParcel must handle the fields
 * in exactly the same order. The feature list is written as a count followed by each feature's own
 * parcel data.
 */
package com.lorrolor.lorrolor.pricing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Services(
    @SerializedName("serviceid") var serviceId: String,
    @SerializedName("service_name") var serviceName: String,
    @SerializedName("color") var color: String,
    @SerializedName("monthly_cost") var monthlyCost: String,
    @SerializedName("yearly_cost") var yearlyCost: String,
    @SerializedName("monthly_cost_api_id") var monthlyCostApiId: String,
    @SerializedName("yearly_cost_api_id") var yearlyCostApiId: String,
    @SerializedName("features") var features: List<Feature>
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceId)
        parcel.writeString(serviceName)
        parcel.writeString(color)
        parcel.writeString(monthlyCost)
        parcel.writeString(yearlyCost)
        parcel.writeString(monthlyCostApiId)
        parcel.writeString(yearlyCostApiId)
        // The count goes before the features so the reader knows how many to rebuild; two features
        // give 2, then both feature blocks in list order.
        parcel.writeInt(features.size)
        for (feature in features) {
            feature.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Services> = Creator()
    }

    class Creator : Parcelable.Creator<Services> {
        override fun createFromParcel(parcel: Parcel): Services {
            // These reads follow the write order; the non-null assertion throws if a null string
            // is read.
            val serviceId = parcel.readString()!!
            val serviceName = parcel.readString()!!
            val color = parcel.readString()!!
            val monthlyCost = parcel.readString()!!
            val yearlyCost = parcel.readString()!!
            val monthlyCostApiId = parcel.readString()!!
            val yearlyCostApiId = parcel.readString()!!
            val size = parcel.readInt()
            val features = ArrayList<Feature>(size)
            for (i in 0 until size) {
                // Each Feature is rebuilt through its own CREATOR, reading on from the parcel
                // position that its writeToParcel left.
                features.add(parcelableCreator<Feature>().createFromParcel(parcel))
            }
            return Services(
                serviceId,
                serviceName,
                color,
                monthlyCost,
                yearlyCost,
                monthlyCostApiId,
                yearlyCostApiId,
                features
            )
        }

        override fun newArray(size: Int): Array<Services?> {
            return arrayOfNulls(size)
        }
    }
}
