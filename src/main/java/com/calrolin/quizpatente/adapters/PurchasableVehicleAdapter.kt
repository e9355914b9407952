/*
 * Lists vehicles the user can buy, showing each one's image, coin price, speed and tank capacity.
 * The user passed at construction decides the tank text for every row, and the dyslexia setting
 * decides the fonts on each bind. Tapping a row hands the vehicle and its position to an optional
 * listener; while no listener is set, the tap does nothing.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.models.user.Vehicle
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class PurchasableVehicleAdapter(private val vehicles: ArrayList<Vehicle>, private val context: Context, private val user: User) : RecyclerView.Adapter<PurchasableVehicleAdapter.PurchasableVehicleViewHolder>() {

    /**
     * Nullable and public, so it can be set directly or through setOnItemClickListener; the safe
     * call in onBindViewHolder skips taps while it is null.
     */
    var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchasableVehicleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_purchasable_vehicle, parent, false)
        return PurchasableVehicleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    override fun onBindViewHolder(holder: PurchasableVehicleViewHolder, position: Int) {
        val vehicle: Vehicle = vehicles[position]

        // Glide loads the thumbnail asynchronously and rounds its corners by 8 dp converted to
        // pixels, so the corner size looks the same on every screen density.
        Glide.with(context).load(vehicle.thumb).apply(RequestOptions().transform(RoundedCorners(dpToPx(8)))).into(holder.userVehicle)
        holder.coinText.text = vehicle.coinsToPurchase.toString()
        holder.vehicleName.text = vehicle.name
        holder.vehicleVelocity.text = "${vehicle.velocity} km/h"
        // Only pro == false shows the capacity, e.g. 40 becomes "40 kW"; pro true and pro null
        // both show the infinity sign with "(Pro)".
        holder.vehicleGasAmount.text = if (user.pro == false) "${vehicle.tankCapacity} kW" else "\u221E (Pro)"

        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            val easyReadingBold: Typeface? = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.vehicleName.typeface = easyReadingBold
            holder.coinText.typeface = easyReadingBold
            val easyReading: Typeface? = ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.vehicleGasAmount.typeface = easyReading
            holder.vehicleVelocity.typeface = easyReading
        } else {
            val outfitBold: Typeface? = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.vehicleName.typeface = outfitBold
            holder.coinText.typeface = outfitBold
            val outfitRegular: Typeface? = ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.vehicleGasAmount.typeface = outfitRegular
            holder.vehicleVelocity.typeface = outfitRegular
        }

        holder.garageLayout.setOnClickListener {
            // The position is captured when the row is bound, so if the list changes without a
            // rebind, the listener gets the index from bind time rather than tap time.
            itemClickListener?.onItemClickListener(vehicle, position)
        }
    }

    /**
     * Multiplies by the display density and truncates toward zero, e.g. 8 dp at density 2.625
     * gives 21 px and at density 1.5 gives 12 px.
     */
    private fun dpToPx(dp: Int): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClickListener(vehicle: Vehicle, position: Int)
    }

    inner class PurchasableVehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coinText: TextView = itemView.findViewById(R.id.coinText)
        val vehicleName: TextView = itemView.findViewById(R.id.vehicleName)
        val vehicleVelocity: TextView = itemView.findViewById(R.id.vehicleVelocity)
        val vehicleGasAmount: TextView = itemView.findViewById(R.id.vehicleGasAmount)
        val garageLayout: LinearLayout = itemView.findViewById(R.id.garageLayout)
        val userVehicle: ImageView = itemView.findViewById(R.id.userVehicle)
    }
}
