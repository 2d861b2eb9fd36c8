/*
 * Supplies exactly three onboarding pages to a RecyclerView-backed pager. Each page shows an
 * image, a subtitle and a description picked by position. View holders are built by inflating the
 * page layout and binding its three children by hand, failing fast if any child is absent.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.pelrotix.halo.databinding.OnboardingPageBinding
import com.pelrotix.halo.R

class OnboardingPagerAdapter : RecyclerView.Adapter<OnboardingPagerAdapter.PageViewHolder>() {

    /**
     * The count is fixed at three, matching the three position branches in onBindViewHolder, so
     * adding a page means changing both.
     */
    override fun getItemCount(): Int = 3
    public class PageViewHolder(val binding:OnboardingPageBinding):RecyclerView.ViewHolder(binding.root)
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val resources = holder.binding.root.resources
        val pageImage:ImageView = holder.binding.ivImage
        val pageDescription:TextView = holder.binding.tvDescription
        val pageSubtitle:TextView = holder.binding.tvSubtitle
        /**
         * Every branch sets all three views, so a recycled holder never keeps text or an image
         * from another page.
         */
        if(position == 0){
            pageImage.setImageResource(R.drawable.village_onboarding_get_started1)
            pageSubtitle.text = resources.getString(R.string.village_onboarding_get_started_subtitle1)
            pageDescription.text = resources.getString(R.string.village_onboarding_get_started_description1)
        }
        if(position == 1){
            pageImage.setImageResource(R.drawable.village_onboarding_get_started2)
            pageSubtitle.text = resources.getString(R.string.village_onboarding_get_started_subtitle2)
            pageDescription.text = resources.getString(R.string.village_onboarding_get_started_description2)
        }
        if(position == 2){
            pageImage.setImageResource(R.drawable.village_onboarding_get_started3)
            pageSubtitle.text = resources.getString(R.string.village_onboarding_get_started_subtitle3)
            pageDescription.text = resources.getString(R.string.village_onboarding_get_started_description3)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view is inflated without attaching to the parent, because RecyclerView attaches item
        // views itself.
        val binding = layoutInflater.inflate(R.layout.item_village_onboarding_get_started_viewpager,parent,false)
        // Tracks the id being looked up so a missing child view can be reported by name
        var missingId = R.id.ivImage
        val ivImage = ViewBindings.findChildViewById<ImageView>(binding, R.id.ivImage)
        if (ivImage != null) {
            missingId = R.id.tvDescription
            val tvDescription = ViewBindings.findChildViewById<TextView>(binding, R.id.tvDescription)
            if (tvDescription != null) {
                missingId = R.id.tvSubtitle
                val tvSubtitle = ViewBindings.findChildViewById<TextView>(binding, R.id.tvSubtitle)
                if (tvSubtitle != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    return PageViewHolder(OnboardingPageBinding(binding as ConstraintLayout, ivImage, tvDescription, tvSubtitle))
                }
            }
        }
        // For example, if ivImage and tvDescription are found but tvSubtitle is not, missingId
        // holds R.id.tvSubtitle and the message names that resource.
        throw NullPointerException("Missing required view with ID: " + binding.resources.getResourceName(missingId))
    }
}
