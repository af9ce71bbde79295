/*
 * Fills the GDPR agreements form from a GDPRItem passed in the fragment arguments. newInstance
 * stores the item under the "gdpr" key, and onViewCreated reads it back to set each consent
 * checkbox and contact field. onResume sets the host activity's toolbar each time the fragment
 * returns to the front. A null item leaves the form as the layout defines it.
 */
package app.gdpr

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.AgreementsBinding as FragmentGdprDetailsBinding
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.common.service.responses.GDPRItem
import com.melnetro.myenel.main.MainActivity
import org.apache.commons.lang3.StringUtils
import ro.ppcenergy.myppc.R

class GdprDetailsFragment : BaseFragment(R.layout.fragment_gdpr_details) {

    companion object {
        /**
         * The runtime simple class name, which getTagName returns.
         */
        val TAG = GdprDetailsFragment::class.java.simpleName
        fun getTagName(): String {
            return TAG
        }

        fun newInstance(item: GDPRItem?): GdprDetailsFragment {
            val fragment = GdprDetailsFragment()
            val arg = Bundle()
            arg.putSerializable("gdpr", item)
            fragment.arguments = arg
            return fragment
        }
    }

    /**
     * BindingFactory binds to requireView, so the binding is usable only once the view exists, as
     * it does in onViewCreated.
     */
    private val binding: FragmentGdprDetailsBinding by viewBinding(BindingFactory())

    private fun setupToolbar() {
        // The host must be a MainActivity; a null activity leaves the toolbar unchanged.
        val mainActivity = activity as MainActivity?
        if (mainActivity != null) {
            mainActivity.setLogoVisible(false)
            mainActivity.setBackButtonVisible(true)
            mainActivity.setTitleResource(true, R.string.configure_messages_title)
        }
    }

    private fun populateForm() {
        arguments?.let {
            val binding = binding
            val gdpr = it.getSerializable("gdpr") as GDPRItem?

            gdpr?.let {
                binding.agreementEnelCheckbox.isChecked = gdpr.accept
                binding.agreementEnelPartnersCheckbox.isChecked = gdpr.acceptPartners
                binding.agreementProfileCheckbox.isChecked = gdpr.acceptProfile
                binding.emailCheckbox.isChecked = gdpr.acceptEmail
                binding.phoneCheckbox.isChecked = gdpr.acceptPhone
                binding.smsCheckbox.isChecked = gdpr.acceptSMS
                binding.postCheckbox.isChecked = gdpr.acceptPost
                binding.otherEmailInput.setText(gdpr.email)
                binding.otherPhoneInput.setText(gdpr.phone)
                binding.otherSmsInput.setText(gdpr.mobilePhone)

                // StringUtils.isEmpty treats null and an empty string alike, so either one leaves
                // the matching alternative box unchecked.
                binding.otherEmailCheckbox.isChecked = !StringUtils.isEmpty(gdpr.email)
                binding.otherPhoneCheckbox.isChecked = !StringUtils.isEmpty(gdpr.phone)
                binding.otherSmsCheckbox.isChecked = !StringUtils.isEmpty(gdpr.mobilePhone)

                // A filled-in alternative contact turns off the matching default channel
                if (!StringUtils.isEmpty(gdpr.email)){
                    binding.emailCheckbox.isChecked = false
                }

                if (!StringUtils.isEmpty(gdpr.phone)){
                    binding.phoneCheckbox.isChecked = false
                }

                if (!StringUtils.isEmpty(gdpr.mobilePhone)){
                    binding.smsCheckbox.isChecked = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateForm()
    }

    private class BindingFactory : (Fragment) -> FragmentGdprDetailsBinding {
        override fun invoke(fragment: Fragment): FragmentGdprDetailsBinding =
            FragmentGdprDetailsBinding.bind(fragment.requireView())
    }
}
