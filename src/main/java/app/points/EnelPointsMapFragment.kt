/*
 * Shows service points as pins on a Google MapView and links pin taps, map taps and pans to the
 * shared MapOverlayManager. The fragment forwards its lifecycle calls to the MapView and requests
 * the map asynchronously once Play services are available. onMapReady then stores the map, sets
 * the UI controls, asks for location permission and positions the camera. Loaded points become
 * markers whose title holds the point id, and markerCache maps that id back to the marker. That
 * lets a tap be resolved to a point and passed to the overlay.
 */
package app.points

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import app.points.common.BasePointsFragment
import app.ui.PlayServicesAvailability
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.responses.EnelPoint
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.points.map.overlays.MapOverlayManager
import com.squareup.otto.Bus
import dialogs.AlertDialogBuilder
import javax.inject.Inject
import permissions.dispatcher.PermissionRequest
import ro.ppcenergy.myppc.R
import app.binding.MapOverlayBinding as FragmentEnelPointsMapBinding

@Suppress("MissingPermission")
class EnelPointsMapFragment
    : BasePointsFragment(R.layout.fragment_enel_points_map), OnMapReadyCallback {

    // Bound from the fragment's view, so it is only usable between view creation and destruction.
    private val binding: FragmentEnelPointsMapBinding by viewBinding(FragmentEnelPointsMapBinding::bind)

    // Null until onMapReady runs; every map access goes through a safe call, so calls made earlier
    // are silently skipped.
    private var googleMap: GoogleMap? = null

    // Keyed by point id, the same value written into each marker's title.
    private val markerCache = LongSparseArray<Marker?>()

    @Inject
    lateinit var eventBus: Bus

    @Inject
    lateinit var apiAvailability: PlayServicesAvailability

    companion object {
        private val TAG = EnelPointsMapFragment::class.java.simpleName

        // initial camera target
        val DEFAULT_LOCATION = LatLng(44.4, 26.1)
    }

    // Injection happens here so eventBus and apiAvailability are set before onViewCreated and
    // onResume read them.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()

        // Registration is paired with unregister in onPause, so bus events reach this fragment
        // only while it is resumed.
        eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()

        eventBus.unregister(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The MapView is created in onViewCreated, so it is destroyed with the view rather than
        // with the fragment.
        binding.mapView.onDestroy()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
        // Called after every permission result, whatever the outcome; enableMyLocation checks the
        // permissions itself and returns if neither is granted.
        enableMyLocation()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Must be stored before setupMapListeners, which reaches the map through this field.
        this.googleMap = googleMap

        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false

        LocationPermissionHelper.requestLocationWithCheck(this)

        // Starts at DEFAULT_LOCATION with zoom 10; focusOnPoint uses the same zoom.
        val update = CameraUpdateFactory.newLatLngZoom(DEFAULT_LOCATION, 10F)
        googleMap.moveCamera(update)

        setupMapListeners()
    }

    private fun setupMapListeners() {
        googleMap?.setOnMarkerClickListener(this::onMarkerClick)

        googleMap?.setOnMapClickListener(this::onMapClick)

        // Pans are reported by the wrapper view around the map, not by GoogleMap itself.
        binding.mapWrapper.setOnMapPanListener { onMapPan() }
    }

    override fun onPointsLoaded(points: List<EnelPoint>?) {
        val context: Context = context ?: return

        // Without Play services no map exists, so the points are not passed on and no markers are
        // drawn.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                != ConnectionResult.SUCCESS
        ) {
            return
        }

        // The overlay manager receives the list before the null check, so a null list is also
        // passed to it.
        MapOverlayManager.getInstance().setPoints(points)
        points ?: return

        for (p: EnelPoint in points) {
            // If the map is not ready yet the marker is null, and a null entry is still cached for
            // that id.
            val marker = googleMap?.addMarker(
                    MarkerOptions()
                            .title("${p.id}")
                            .position(p.latLng)
                            .anchor(0.5F, 1F)
                            .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createMarkerBitmap(
                                    context, R.drawable.map_pin
                                )
                            )
                        )
            )

            markerCache.put(p.id.toLong(), marker)
        }
    }

    override fun onRetry() {
        // do nothing
    }

    /**
     * Enables User Location feature.
     */
    fun enableMyLocation() {
        // Returns only when both fine and coarse location are denied, so either permission is
        // enough to show the user's location.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        googleMap?.isMyLocationEnabled = true
    }

    /**
     * Shows a permission denied toast to the user.
     */
    fun showLocationDeniedMessage() {
        Toast.makeText(
                activity,
                R.string.permission_access_location_denied,
                Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Shows a permission never asked again toast to the user.
     */
    fun showLocationNeverAskAgain() {
        Toast.makeText(
                activity,
                R.string.permission_access_location_never_ask_again,
                Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Shows a permission rationale to the user when he deny once the location permission.
     */
    fun showPermissionRationale(request: PermissionRequest) {
        // The allow and deny buttons proceed or cancel the given PermissionRequest and close the
        // dialog.
        AlertDialogBuilder(activity, R.style.DialogTheme_Alert_EnelPoints)
                .setMessage(R.string.permission_access_location_rationale)
                .setPositiveButton(R.string.button_allow) { di, i -> onRationaleAllow(request, di, i) }
                .setNegativeButton(R.string.button_deny) { di, i -> onRationaleDeny(request, di, i) }
                .show()
    }

    private fun onRationaleAllow(
            request: PermissionRequest,
            dialogInterface: DialogInterface,
            i: Int
    ) {
        dialogInterface.dismiss()
        request.proceed()
    }

    private fun onRationaleDeny(
            request: PermissionRequest,
            dialogInterface: DialogInterface,
            i: Int
    ) {
        dialogInterface.dismiss()
        request.cancel()
    }

    private fun createMarkerBitmap(context: Context, icon: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, icon)
        // A bitmap resource is used as is; a vector is drawn into a new ARGB_8888 bitmap at its
        // intrinsic size; any other drawable type throws.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        if (drawable is VectorDrawable) {
            val bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            // Bounds must match the canvas, otherwise the vector draws at its own bounds and may
            // be clipped or left empty.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
        throw IllegalArgumentException("unsupported drawable type")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MapOverlayManager.attachTo(this)

        // MapView.onCreate must run before getMapAsync, which later calls onMapReady on this
        // fragment.
        binding.mapView.onCreate(savedInstanceState)

        if (checkPlayServices()) {
            binding.mapView.setVisibility(View.VISIBLE)
            try {
                MapsInitializer.initialize(requireContext())
                binding.mapView.getMapAsync(this)
            } catch (e: Exception) {
                // A failure while setting up the map is rethrown as IllegalStateException carrying
                // the original exception's text.
                throw IllegalStateException(e.toString())
            }
        } else {
            // Without Play services the map is hidden, and onMapReady never runs.
            binding.mapView.setVisibility(View.GONE)
        }

        analytics.trackPage(AdobePageFactory.createPointsMapPage(storage))
    }

    private fun checkPlayServices(): Boolean {
        // When unavailable, a resolution dialog is shown if the error can be fixed, but the result
        // is false either way.
        if (apiAvailability.isAvailable()) {
            return true
        }
        val errorCode = apiAvailability.errorCode()
        if (apiAvailability.isUserResolvableError(errorCode)) {
            val dialog: Dialog? = apiAvailability.errorDialog(
                    requireActivity(),
                    errorCode,
                    1001
            )
            if (dialog != null) {
                dialog.show()
            }
        }
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The toolbar is set up only when the fragment becomes visible; the cast to MainActivity
        // may give null, and then nothing happens.
        if (isVisibleToUser) {
            setupMainActivity()
        }
    }

    private fun setupMainActivity() {
        val activity: MainActivity = getActivity() as MainActivity? ?: return

        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleResource(true, R.string.enel_points)
        activity.refreshToolbar()
        activity.applyPpcBarStyle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled result for the Play services request shows the error message; other
        // results are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(activity, apiAvailability.errorMessage(), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onMarkerClick(marker: Marker): Boolean {
        // A missing title maps to id 0, so the overlay is shown only when the cache holds a
        // non-null marker for that id.
        val popup = markerCache.get(marker.title?.toLong() ?: 0L)
        if (popup != null) {
            MapOverlayManager.getInstance().onMarkerSelected(marker)
        }
        // Returning false keeps the map's default marker behaviour, which centres the camera and
        // opens the info window.
        return false
    }

    private fun onMapClick(latLng: LatLng) {
        MapOverlayManager.getInstance().dismiss()
    }

    private fun onMapPan() {
        MapOverlayManager.getInstance().dismiss()
    }

    fun focusOnPoint(enelPoint: EnelPoint) {
        // When Play services are missing, the resolution dialog may be shown, and the camera does
        // not move.
        if (!checkPlayServices()) return

        val update = CameraUpdateFactory.newLatLngZoom(enelPoint.latLng, 10F)
        googleMap?.animateCamera(
                update,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        // A point located exactly at DEFAULT_LOCATION closes the overlay instead
                        // of opening it, because LatLng compares by coordinates. The overlay
                        // changes only when the animation finishes; a cancelled animation does
                        // nothing.
                        if (enelPoint.latLng != DEFAULT_LOCATION) {
                            MapOverlayManager.getInstance().showPoint(enelPoint)
                        } else {
                            MapOverlayManager.getInstance().dismiss()
                        }
                    }

                    override fun onCancel() {}
                }
        )
    }
}
