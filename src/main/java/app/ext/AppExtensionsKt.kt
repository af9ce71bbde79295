package app.ext

import android.app.Application
import android.content.Context
import app.di.AppComponent
import com.melnetro.myenel.MyEnelApplication

/**
 * Returns Your-App-Component that hold your app-scope modules.
 */
fun Application.getAppComponent(): AppComponent = (this as MyEnelApplication).appComponent

/**
 * Returns Your-App-Component that hold your app-scope modules.
 */
fun Context.getAppComponent(): AppComponent = (applicationContext as MyEnelApplication).appComponent

/**
 * Casts the application context, so this throws ClassCastException unless the application is
 * MyEnelApplication.
 */
fun Context.isFeatureEnabled(): Boolean = (applicationContext as MyEnelApplication).isFeatureEnabled
