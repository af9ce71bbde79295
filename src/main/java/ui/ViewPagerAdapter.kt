package ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Tab pages with their titles, kept in the order they were added. add and addFragment are the
 * same call; getFragmentAt is getItem.
 */
@Suppress("DEPRECATION")
open class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun add(fragment: Fragment, title: String) = addFragment(fragment, title)

    override fun getItem(position: Int): Fragment = fragments[position]

    fun getFragmentAt(position: Int): Fragment = getItem(position)

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
