/*
 * Binds a list of vehicles into RecyclerView rows that show the vehicle's image, name, charge,
 * speed and a refill or board button. Each bind sizes a two-part bar from the tank figures and
 * picks the button's style and label from whether the vehicle is in use and whether the user is
 * pro. It forwards button taps to an optional listener, animates the filled bar up from zero, and
 * applies either the easy-reading or the default fonts according to UserManager. The adapter keeps
 * its vehicles list and changes it in place through updateVehicles and updateVehicleInUse. Both
 * match entries by id and refresh only the rows they touch.
 */
package com.calrolin.quizpatente.adapters

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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

class OwnedVehicleAdapter(
    private val vehicles: ArrayList<Vehicle>, private val context: Context, private val user: User
) : RecyclerView.Adapter<OwnedVehicleAdapter.OwnedVehicleViewHolder>() {

    /**
     * Nullable, so taps are ignored while no listener is set; it can be assigned directly or
     * through setOnItemClickListener.
     */
    var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClickListener(vehicle: Vehicle)
    }

    inner class OwnedVehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vehicleName: TextView = itemView.findViewById(R.id.vehicleName)
        val vehicleGasAmount: TextView = itemView.findViewById(R.id.vehicleGasAmount)
        val vehicleVelocity: TextView = itemView.findViewById(R.id.vehicleVelocity)
        val recharge: TextView = itemView.findViewById(R.id.recharge)
        val useVehicle: TextView = itemView.findViewById(R.id.useVehicle)
        val signupLayout: RelativeLayout = itemView.findViewById(R.id.signupLayout)
        val btnRefill: RelativeLayout = itemView.findViewById(R.id.btnRefill)
        val totalBar: LinearLayout = itemView.findViewById(R.id.totalBar)
        val filledBar: View = itemView.findViewById(R.id.filledBar)
        val userVehicle: ImageView = itemView.findViewById(R.id.userVehicle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnedVehicleViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle, parent, false)
        return OwnedVehicleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    /**
     * Rows are recycled, so each branch below sets every view property it touches (background,
     * enabled state, text, visibility, typeface) instead of relying on layout defaults.
     */
    override fun onBindViewHolder(holder: OwnedVehicleViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val vehicle = vehicles[position]
        // The 8 dp corner radius is converted to pixels so the rounding looks the same across
        // screen densities; at density 2.75 it becomes 22 px.
        Glide.with(context)
            .load(vehicle.image)
            .apply(RequestOptions().transform(RoundedCorners(dpToPx(8))))
            .into(holder.userVehicle)
        holder.vehicleName.text = vehicle.name
        // Comparing with false sends a null pro flag to the infinity branch, the same as a pro
        // user.
        holder.vehicleGasAmount.text = if (user.pro == false) {
            "${vehicle.availableLiters}/${vehicle.tankCapacity} kW"
        } else {
            "\u221e (Pro)"
        }
        holder.vehicleVelocity.text = "${vehicle.velocity} km/h"

        // The bar is proportional: weightSum is the tank capacity and filledBar's weight is the
        // available amount, so 30 of 60 fills half the bar.
        holder.totalBar.weightSum = vehicle.tankCapacity.toFloat()
        holder.totalBar.weightSum = vehicle.tankCapacity.toFloat()

        val filledBarLayoutParams = holder.filledBar.layoutParams as LinearLayout.LayoutParams
        filledBarLayoutParams.weight = vehicle.availableLiters.toFloat()
        holder.filledBar.layoutParams = filledBarLayoutParams

        // There are three states: in use by a pro user gives a grey, disabled button; in use by a
        // non-pro user gives an enabled recharge button; not in use (including null) gives an
        // enabled board button and hides signupLayout.
        if (vehicle.inUse == true) {
            if (user.pro == true) {
                holder.btnRefill.setBackgroundResource(R.drawable.background_light_grey_radius_all_8)
                holder.btnRefill.isEnabled = false
                holder.recharge.text = context.getString(R.string.veicolo_sempre_carico)
            } else {
                holder.btnRefill.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
                holder.btnRefill.isEnabled = true
                holder.recharge.text = context.getString(R.string.ricarica_il_tuo_mezzo)
            }

            holder.signupLayout.visibility = View.VISIBLE
        } else {
            holder.btnRefill.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
            holder.btnRefill.isEnabled = true
            holder.recharge.text = context.getString(R.string.sali_a_bordo)
            holder.signupLayout.visibility = View.GONE
        }
        // The listener is read at tap time, so one set after binding still gets taps; the lambda
        // captures the bound vehicle, not the position.
        holder.btnRefill.setOnClickListener {
            itemClickListener?.onItemClickListener(vehicle)
        }

        // Non-pro users animate to their current charge, for example 0 to 20 in a tank of 60; pro
        // or null users animate to the full capacity.
        val targetWeight = if (user.pro == false) {
            vehicle.availableLiters.toFloat()
        } else {
            vehicle.tankCapacity.toFloat()
        }
        // Each update writes the weight back through layoutParams, which requests a new layout, so
        // over 500 ms the bar grows against the fixed weightSum.
        val animator = ValueAnimator.ofFloat(0f, targetWeight)
        animator.duration = 500L
        animator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Float
            val filledBarLayoutParams = holder.filledBar.layoutParams as LinearLayout.LayoutParams
            filledBarLayoutParams.weight = animatedValue
            holder.filledBar.layoutParams = filledBarLayoutParams
            holder.vehicleGasAmount.text = if (user.pro == false) {
                "${targetWeight.toInt()} / ${vehicle.tankCapacity} kW"
            } else {
                "\u221e (Pro)"
            }
        }
        animator.start()

        // The font preference is read on every bind, so a changed setting takes effect as soon as
        // the rows are bound again.
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            holder.useVehicle.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.vehicleName.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.vehicleGasAmount.typeface =
                ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.vehicleVelocity.typeface = ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.recharge.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)

        } else {
            holder.useVehicle.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.vehicleName.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.vehicleGasAmount.typeface =
                ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.vehicleVelocity.typeface = ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.recharge.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
        }

    }


    /**
     * Only vehicles whose id is already in the list are replaced. Unknown ids are skipped and
     * nothing is inserted, so the list size stays the same and per-item notifications are enough.
     * With duplicate ids, indexOfFirst replaces only the first match.
     */
    fun updateVehicles(updatedVehicles: ArrayList<Vehicle>) {
        updatedVehicles.forEach { updatedVehicle ->
            val index = vehicles.indexOfFirst { it.id == updatedVehicle.id }
            if (index != -1) {
                vehicles[index] = updatedVehicle
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Sets inUse on the passed object itself before storing it, and leaves every other vehicle's
     * inUse flag as it was.
     */
    fun updateVehicleInUse(updatedVehicle: Vehicle) {
        val index = vehicles.indexOfFirst { it.id == updatedVehicle.id }
        if (index != -1) {
            updatedVehicle.inUse = true
            vehicles[index] = updatedVehicle
            notifyItemChanged(index)
        }
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    /**
     * The result is truncated toward zero by toInt.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }
}
