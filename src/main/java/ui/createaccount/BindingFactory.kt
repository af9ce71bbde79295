/*
 * Builds the account-form binding from the fragment's existing root view, so it can only run once
 * that view has been created.
 */
package ui.createaccount

import androidx.fragment.app.Fragment
import app.binding.FragmentCreatePersonalAccountBinding

class BindingFactory : (Fragment) -> FragmentCreatePersonalAccountBinding {
    override fun invoke(fragment: Fragment): FragmentCreatePersonalAccountBinding {
        return FragmentCreatePersonalAccountBinding.bind(fragment.requireView())
    }
}
