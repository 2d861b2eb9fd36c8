/*
 * Drives the app's Geo tab end to end under Robolectric for a signed-in member whose RV has a hub.
 * The tests cover location history, geofence creation, editing, listing and alerts, Find my RV,
 * location sharing, map styles and directions. Each test starts with geoTab, which writes the
 * member's subscription and RV through the launcher's rest object and runs the test's own seeding
 * before the app starts, so the first screens load that data. Screens are then driven with
 * launcher clicks, typing, and settle or waitFor pauses. Results are checked on the views and in
 * launcher.rest.store, keyed by service and account, such as "geo ~<uid>/geofences".
 */
package com.pelrotix.halo.ui.geo

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import api.dto.PropertyCreateRegistrationEntity
import app.di3.RestClients
import app.home.GeoFragment
import app.home.GeofenceOptions
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import com.pelrotix.halo.ui.geo.history.LocationHistoryFragment
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.gestures.gestures
import com.pelrotix.halo.ui.fensario.FensarioTest
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The RV's location (A15): the Geo tab's map and what it opens, for a member. */
@RunWith(RobolectricTestRunner::class)
class RvLocationTest {
    private val launcher = Launcher()
    /**
     * Holds the id of the property that geoTab creates. It stays empty until geoTab assigns it,
     * and the before lambdas that build attribute paths from it run only after that assignment.
     */
    private var rv = ""

    @After
    fun stop() = launcher.stop()

    /** Signs [email] in as a member with an RV [name] holding a hub, does [before], then opens home's Geo tab. */
    private fun geoTab(email: String, name: String, before: () -> Unit = {}): GeoFragment {
        // The account must exist before a subscription and a property are added under its email,
        // and all seeding ends before launcher.start() so that home reads it on its first load.
        launcher.signIn(email)
        // Gives the member a Premium subscription whose reference number comes from the RV name,
        // for example M-History in the history test.
        launcher.rest.add("treasury", "payments/subscriptions", """{"reference_number":"M-$name","name":"Premium"}""", email)
        val repo = RestClients(RuntimeEnvironment.getApplication()).propertyRepository
        // runBlocking keeps the two suspend calls in order, because the second call needs the id
        // returned by the first.
        runBlocking {
            // data!! fails the test at once if the upload returns no data. The id it returns is
            // kept in rv for the seeding lambdas.
            rv = repo.uploadFile(1, name, "{}", null).data!!.id
            // Registers hub HUB-<name> against that property, for example HUB-Camper.
            repo.fetchIdentity(rv, PropertyCreateRegistrationEntity("1", "HUB-$name", null, null, 0, 0, "2026-01-01", "", 0))
        }
        // Runs after rv is set and before the app starts, so seeded geofences, GPS attributes and
        // shadow reports are there on the first load.
        before()
        launcher.start()
        launcher.settle()
        // The cast to HomeFragment throws unless home is the current screen after settling.
        launcher.click((launcher.screen as HomeFragment).binding.bnHomeBottomNav, "Geo")
        launcher.settle()
        // single() fails if the Geo tab is missing from home's child fragments or appears more
        // than once.
        return (launcher.screen as HomeFragment).childFragmentManager.fragments.filterIsInstance<GeoFragment>().single()
    }

    @Test
    fun locationHistoryShowsEachPeriod() {
        val geo = geoTab("j02-history@example.com", "History")
        launcher.click(geo.requireView(), "Location history")
        launcher.settle()
        // On failure, the current screen is printed as the message.
        assertTrue("${launcher.screen}", launcher.screen is LocationHistoryFragment)
        // No trip data reaches the screen: each period shows a dash for the distance.
        assertTrue(launcher.texts().containsAll(listOf("History", "Range", "Distance traveled: --")))
    }

    @Test
    fun geofencesOpen() {
        val geo = geoTab("j02-fences@example.com", "Fences")
        launcher.click(geo.requireView(), "Geofences")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is GeofenceHomeFragment)
        assertTrue(launcher.texts().contains("Geofences"))
    }

    @Test
    fun geofenceCreatedEditedAndListed() {
        val email = "j08-geofence@example.com"
        // The Geo tab is used here only to reach its Geofences entry.
        launcher.click(geoTab(email, "Camper").requireView(), "Geofences")
        launcher.settle()
        val list = launcher.screen as GeofenceHomeFragment
        // The header opens the geofence list in the fragment's dialog. The 500 ms settle lets the
        // list appear before its create button is used.
        list.binding.tvGeofenceLocationsHeader!!.performClick()
        launcher.settle(500)
        list.geofenceListBinding!!.createButton.performClick()
        launcher.settle()
        val fence = launcher.screen as SelectedGeofenceFragment
        // A name, and a radius: one of the circle's handles dragged 0.01 degrees (about 1112 m) north of its centre.
        launcher.type(fence.requireView(), "Name", "Campground")
        val center = (fence.selectedShape as GeofenceOptions.CircleGeofenceOptions).center
        // first() takes a handle from the circle's point annotations, and moving that handle sets
        // the radius by its distance from the centre.
        val handle = fence.pointAnnotationManager.annotations.first()
        handle.point = Point.fromLngLat(center.longitude(), center.latitude() + 0.01)
        // Each registered drag listener gets a start and then a finish for the moved handle. The
        // list is copied before the listeners are called.
        fence.pointAnnotationManager.dragListeners.toList().forEach { it.onAnnotationDragStarted(handle); it.onAnnotationDragFinished(handle) }
        // On a new geofence this menu item saves at once and creates the record at geo.
        fence.viewBinding.toolbar.menu.performIdentifierAction(R.id.editGeofence, 0)
        launcher.settle()
        val app = RuntimeEnvironment.getApplication()
        val uid = launcher.rest.accounts[email]!!.id
        // Reads the one geofence stored for this account. single() also proves that the later edit
        // updates that record and does not add a second one.
        fun held() = launcher.rest.store["geo ~$uid/geofences"]!!.values.single()
        assertEquals("Campground", held().get("nickname").asString)
        // 0.01 degree of latitude at about 111,195 m per degree gives about 1112 m. The 5 m
        // tolerance allows for the distance formula used.
        assertEquals(1112.0, held().get("radius").asDouble, 5.0)
        assertEquals(app.getString(R.string.geofence_create_success), ShadowToast.getTextOfLatestToast())
        assertEquals("Campground", fence.viewBinding.toolbar.title)

        // Edited: the menu item opens editing, then saves the new name.
        fence.viewBinding.toolbar.menu.performIdentifierAction(R.id.editGeofence, 0)
        launcher.type(fence.requireView(), "Name", "Campground North")
        fence.viewBinding.toolbar.menu.performIdentifierAction(R.id.editGeofence, 0)
        // The edit is saved asynchronously, so the test waits for its success toast before reading
        // the store.
        launcher.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.geofence_edit_success) }
        assertEquals("Campground North", held().get("nickname").asString)
        assertEquals(app.getString(R.string.geofence_edit_success), ShadowToast.getTextOfLatestToast())

        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        val home = launcher.screen as GeofenceHomeFragment
        home.binding.tvGeofenceLocationsHeader!!.performClick()
        launcher.settle()
        // The list's rows live in the dialog's window, so their texts are read from its decor view
        // and not from the fragment's view.
        assertTrue(launcher.texts(home.dialog!!.window!!.decorView).contains("Campground North"))
        // Opened again from the list: the saved geofence, its edit item in the toolbar.
        home.geofenceListBinding!!.otherGeofenceList.getChildAt(0).performClick()
        launcher.settle()
        val opened = launcher.screen as SelectedGeofenceFragment
        assertEquals("Campground North", opened.viewBinding.nameInput.inputValue)
        // The radius read back from geo is drawn again as the circle, still within 5 m of 1112 m.
        assertEquals(1112.0, (opened.selectedShape as GeofenceOptions.CircleGeofenceOptions).radius, 5.0)
        assertTrue(opened.viewBinding.toolbar.menu.findItem(R.id.editGeofence).isVisible)

        // Its alerts: leaving and entering turned on, then leaving off again; geo keeps entering alone.
        opened.viewBinding.optionOneSwitch.performClick()
        opened.viewBinding.optionTwoSwitch.performClick()
        // The one-second settles give each switch change time to reach geo before the next click.
        launcher.settle(1000)
        opened.viewBinding.optionOneSwitch.performClick()
        launcher.settle(1000)
        // Only one enforcement record exists for the geofence, so the toggles change that record
        // and do not add new ones.
        val enforcement = launcher.rest.store["geo ~$uid/geofences/${held().get("id").asString}/enforcements"]!!.values.single()
        // After the three clicks the only enforcement type id left is 2, which matches the
        // switches read next: option one is off and option two is on.
        assertEquals(listOf(2), enforcement.getAsJsonObject("enforcement_types").getAsJsonArray("data").map { it.asJsonObject.get("id").asInt })
        assertEquals(listOf(false, true), listOf(opened.viewBinding.optionOneSwitch.isChecked, opened.viewBinding.optionTwoSwitch.isChecked))
    }

    @Test
    fun polygonGeofenceDrawnSavedAndOpened() {
        val email = "i74-polygon@example.com"
        launcher.click(geoTab(email, "Mesa").requireView(), "Geofences")
        launcher.settle()
        val home = launcher.screen as GeofenceHomeFragment
        // The header is clicked through the launcher by its text, and Create geofence is then
        // looked up in the dialog's window.
        launcher.click(home.binding.tvGeofenceLocationsHeader!!, "Geofences")
        launcher.settle(500)
        launcher.click(home.dialog!!.window!!.decorView, "Create geofence")
        launcher.settle()
        val fence = launcher.screen as SelectedGeofenceFragment
        // The shape picker offers both shapes; Polygon turns the new circle into a four-cornered ring.
        launcher.click(fence.requireView(), "Shape")
        // The picker's choices are read through FensarioTest while the picker is open.
        assertEquals(listOf("Circle", "Polygon"), FensarioTest.choices())
        FensarioTest.choose(launcher, "Polygon")
        val drawn = fence.selectedShape as GeofenceOptions.PolygonGeofenceOptions
        // A four-cornered ring has five points because the ring is closed, with its last point
        // repeating the first.
        assertEquals(5, drawn.annotation.points[0].size)
        // A fifth corner: a tap on the map 0.02 degrees east of the centre, outside the ring.
        val corner = Point.fromLngLat(drawn.center.longitude() + 0.02, drawn.center.latitude())
        // Compares points within 1e-6 degrees, because coordinates come back through JSON and the
        // map and are not the same Point object.
        fun isCorner(p: Point) = Math.abs(p.longitude() - corner.longitude()) < 1e-6 && Math.abs(p.latitude() - corner.latitude()) < 1e-6
        // The tap is passed to every map click listener.
        fence.viewBinding.mapView.gestures.mapClickListeners.toList().forEach { it.onMapClick(corner) }
        val ring = (fence.selectedShape as GeofenceOptions.PolygonGeofenceOptions).annotation.points[0]
        // Four corners plus the tapped one make five points, and the closing point makes six.
        assertEquals(6, ring.size)
        launcher.type(fence.requireView(), "Name", "Mesa top")
        // On a new geofence the toolbar's Edit item saves it.
        launcher.click(fence.viewBinding.toolbar, "Edit")
        val uid = launcher.rest.accounts[email]!!.id
        // orEmpty and singleOrNull make held() return null until the record appears, where a plain
        // lookup would throw; waitFor polls for that record.
        fun held() = launcher.rest.store["geo ~$uid/geofences"].orEmpty().values.singleOrNull()
        launcher.waitFor { held() != null }
        // Geo holds a polygon (type 2) of the five corners, the tapped one among them.
        assertEquals("Mesa top", held()!!.get("nickname").asString)
        assertEquals(2, held()!!.get("geofence_type_id").asInt)
        val sent = held()!!.getAsJsonObject("coordinates").getAsJsonArray("data").map { it.asJsonObject.run { Point.fromLngLat(get("longitude").asDouble, get("latitude").asDouble) } }
        // Five corners are sent, so the ring's repeated closing point is not stored at geo.
        assertEquals(5, sent.size)
        assertTrue(sent.any(::isCorner))

        // Opened again from the list: the polygon with its five corners, its picker on Polygon.
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        val list = launcher.screen as GeofenceHomeFragment
        launcher.click(list.binding.tvGeofenceLocationsHeader!!, "Geofences")
        launcher.settle()
        launcher.click(list.dialog!!.window!!.decorView, "Mesa top")
        launcher.settle()
        val opened = launcher.screen as SelectedGeofenceFragment
        val shown = (opened.selectedShape as GeofenceOptions.PolygonGeofenceOptions).annotation.points[0]
        // When reopened, the ring is closed again: five stored corners are shown as six points.
        assertEquals(6, shown.size)
        assertTrue(shown.any(::isCorner))
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Shape", "Polygon")))
    }

    @Test
    fun secondGeofenceIsAddedFromTheToolbar() {
        val email = "n58-two-fences@example.com"
        launcher.click(geoTab(email, "Twofence").requireView(), "Geofences")
        launcher.settle()
        val home = launcher.screen as GeofenceHomeFragment
        val uid = launcher.rest.accounts[email]!!.id
        // Counts the stored geofences. orEmpty gives 0 while nothing has been saved yet.
        fun held() = launcher.rest.store["geo ~$uid/geofences"].orEmpty().size
        /** Names the new geofence [name] and saves it with the toolbar's item; back on the geofences once the geo host holds [count]. */
        fun save(name: String, count: Int) {
            val fence = launcher.screen as SelectedGeofenceFragment
            launcher.type(fence.requireView(), "Name", name)
            launcher.click(fence.viewBinding.toolbar, "Edit")
            // Waits until geo holds count records before going back, so each save is confirmed
            // before the next screen opens.
            launcher.waitFor { held() == count }
            launcher.activity.onBackPressedDispatcher.onBackPressed()
            launcher.settle()
        }
        // The first from the list's button, the second from the toolbar
        launcher.click(home.binding.tvGeofenceLocationsHeader!!, "Geofences")
        launcher.settle(500)
        launcher.click(home.dialog!!.window!!.decorView, "Create geofence")
        launcher.settle()
        save("Lakeside", 1)
        // The Add geofence item on the list screen's toolbar opens a new editor.
        launcher.click((launcher.screen as GeofenceHomeFragment).binding.tbGeofenceHome, "Add geofence")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is SelectedGeofenceFragment)
        save("Hilltop", 2)
        // There are two records, one for each save, so the second create did not replace the
        // first.
        assertEquals(2, held())
        assertTrue("${launcher.screen}", launcher.screen is GeofenceHomeFragment)
    }

    @Test
    fun geofenceOpenedFromTheListIsRenamed() {
        val email = "m60-geofence-rename@example.com"
        // A circle of 500 m the user made before: what geo holds for it (the radius also as its attribute)
        val geo = geoTab(email, "Lakes") {
            // rest.add returns the stored record, and its id sets the path of the enforcement
            // added next.
            val fence = launcher.rest.add("geo", "geofences", """{"nickname":"Lakeside","geofence_type_id":1,"type":{"id":1,"name":"Circle","description":""},"radius":500.0,
                "attributes":{"data":[{"value":"500.0"}]},"coordinates":{"data":[{"sequence_number":1,"latitude":44.46,"longitude":-110.83}]}}""", email)
            // The enforcement has an empty list of types, so no alerts are on.
            launcher.rest.add("geo", "geofences/${fence.get("id").asString}/enforcements", """{"enforced_at":null,"expires_at":null,"enforcement_types":{"data":[]}}""", email)
        }
        launcher.click(geo.requireView(), "Geofences")
        launcher.settle()
        val home = launcher.screen as GeofenceHomeFragment
        launcher.click(home.binding.tvGeofenceLocationsHeader!!, "Geofences")
        launcher.settle()
        launcher.click(home.dialog!!.window!!.decorView, "Lakeside")
        launcher.settle()
        val opened = launcher.screen as SelectedGeofenceFragment
        // On a saved geofence the first Edit opens editing, and the second Edit, after the new
        // name is typed, saves it.
        launcher.click(opened.viewBinding.toolbar, "Edit")
        launcher.type(opened.requireView(), "Name", "Lakeside North")
        launcher.click(opened.viewBinding.toolbar, "Edit")
        val uid = launcher.rest.accounts[email]!!.id
        fun held() = launcher.rest.store["geo ~$uid/geofences"]!!.values.single()
        launcher.waitFor { held().get("nickname").asString == "Lakeside North" }
        assertEquals("Lakeside North", held().get("nickname").asString)
        // Its size kept, at geo and on the map
        assertEquals(500.0, held().get("radius").asDouble, 0.01)
        assertEquals(500.0, (opened.selectedShape as GeofenceOptions.CircleGeofenceOptions).radius, 0.01)
        // The toast can come after the store changes, so the test waits for any toast before it
        // checks the text.
        launcher.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.geofence_edit_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun geofenceWithoutAlertsOpensFromTheList() {
        val email = "h5-fence-no-alerts@example.com"
        // A circle of 500 m the user made before, with no alerts: geo holds no enforcement for it
        val geo = geoTab(email, "Quiet") {
            // Only the geofence is added. With no enforcement record, the screen still has to
            // open.
            launcher.rest.add("geo", "geofences", """{"nickname":"Riverside","geofence_type_id":1,"type":{"id":1,"name":"Circle","description":""},"radius":500.0,
                "attributes":{"data":[{"value":"500.0"}]},"coordinates":{"data":[{"sequence_number":1,"latitude":44.46,"longitude":-110.83}]}}""", email)
        }
        launcher.click(geo.requireView(), "Geofences")
        launcher.settle()
        val home = launcher.screen as GeofenceHomeFragment
        launcher.click(home.binding.tvGeofenceLocationsHeader!!, "Geofences")
        launcher.settle()
        launcher.click(home.dialog!!.window!!.decorView, "Riverside")
        launcher.settle()
        // It opens with its name and its circle
        val opened = launcher.screen as SelectedGeofenceFragment
        assertEquals("Riverside", opened.viewBinding.nameInput.inputValue)
        assertEquals(500.0, (opened.selectedShape as GeofenceOptions.CircleGeofenceOptions).radius, 0.01)
    }

    @Test
    fun polygonGeofenceWithoutAFocusPointIsListed() {
        val email = "h5-polygon-no-focus@example.com"
        // A four-cornered polygon the user made before, kept at geo without a focus point (no attribute)
        val geo = geoTab(email, "Ridge") {
            // This record has no radius and no attributes, only four coordinates, and the list
            // must still show its name.
            launcher.rest.add("geo", "geofences", """{"nickname":"Ridge line","geofence_type_id":2,"type":{"id":2,"name":"Polygon","description":""},
                "coordinates":{"data":[{"sequence_number":1,"latitude":44.46,"longitude":-110.83},{"sequence_number":2,"latitude":44.47,"longitude":-110.83},
                {"sequence_number":3,"latitude":44.47,"longitude":-110.82},{"sequence_number":4,"latitude":44.46,"longitude":-110.82}]}}""", email)
        }
        launcher.click(geo.requireView(), "Geofences")
        launcher.settle()
        val home = launcher.screen as GeofenceHomeFragment
        launcher.click(home.binding.tvGeofenceLocationsHeader!!, "Geofences")
        launcher.settle()
        val listed = launcher.texts(home.dialog!!.window!!.decorView)
        assertTrue(listed.toString(), "Ridge line" in listed)
    }

    @Test
    fun findMyRvShowsWhereItsGpsLastReported() {
        // The RV's GPS source, and the place and time that it last reported on its location shadow.
        val geo = geoTab("j08-find@example.com", "Roamer") {
            // The gps_source attribute names the thing whose shadow carries the RV's position,
            // here roamer-gps.
            launcher.rest.add("nexus", "properties/$rv/attributes", """{"key":"gps_source","value":"roamer-gps"}""")
            // The update is published on that thing's named shadow topic with posUpdateMs set to
            // the current time. The dollar sign is escaped so that Kotlin does not read $aws as a
            // template.
            launcher.aws.broker.publish("\$aws/things/roamer-gps/shadow/name/001202:DEFAULT/update",
                """{"state":{"reported":{"latitude":44.5,"longitude":-110.8,"posUpdateMs":"${System.currentTimeMillis()}"}}}""")
        }
        launcher.click(geo.requireView(), "Find my RV")
        launcher.settle()
        val find = launcher.screen as FindMyRvFragment
        // The report arrives asynchronously, so a longer wait limit is passed here.
        launcher.waitFor(60000) { find.rvLocation != null }
        // Point.fromLngLat takes longitude first, so (-110.8, 44.5) is the published latitude 44.5
        // and longitude -110.8.
        assertEquals(Point.fromLngLat(-110.8, 44.5), find.rvLocation)
        // The RV's marker on the map stands there.
        assertEquals(setOf(Point.fromLngLat(-110.8, 44.5)), find.binding.mapView.viewAnnotationManager.annotations.values.map { it.geometry }.toSet())
    }

    @Test
    fun shareLocationSendsAMapsLink() {
        val geo = geoTab("j02-share@example.com", "Sharer") {
            launcher.rest.add("nexus", "properties/$rv/attributes", """{"key":"gps_source","value":"sharer-gps"}""")
            launcher.aws.broker.publish("\$aws/things/sharer-gps/shadow/name/001202:DEFAULT/update",
                """{"state":{"reported":{"latitude":47.25,"longitude":-122.5,"posUpdateMs":"${System.currentTimeMillis()}"}}}""")
        }
        // Share is clicked only after the Geo tab's view model holds the RV's point.
        launcher.waitFor(60000) { geo.coordinatesViewModel.pointResult.value?.data != null }
        launcher.click(geo.requireView(), "Share location")
        // The click starts a chooser, and the shared intent travels inside it as EXTRA_INTENT.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val shared = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        // The query is the latitude and longitude joined by a comma, which is URL-encoded as %2C,
        // giving 47.25,-122.5.
        assertEquals("https://www.google.com/maps/search/?api=1&query=47.25%2C-122.5", shared.getStringExtra(android.content.Intent.EXTRA_TEXT))
    }

    @Test
    fun mapFollowsDarkModeAndTheChosenStyle() {
        val geo = geoTab("j02-map-style@example.com", "Styler") {
            // Dark mode, switched on in the account settings (the app's link opens them; back shows them).
            launcher.open("https://deeplink.example/update-notification")
            launcher.activity.onBackPressedDispatcher.onBackPressed()
            launcher.settle(2000)
            (launcher.screen as com.pelrotix.halo.ui.settings.AccountSettingsFragment).binding.smDarkMode.performClick()
            launcher.settle(1000)
        }
        // With dark mode on, the map's first style is the night navigation style.
        assertEquals("mapbox://styles/mapbox/navigation-night-v1", geo.binding.mapView.mapboxMap.getStyle()!!.styleURI)
        // The style sheet offers the dark set; the one picked is kept and the map loads it.
        geo.binding.btnMapStyle.performClick()
        launcher.settle(500)
        // The style sheet is the latest dialog that Robolectric recorded.
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val styles = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvStyles)
        assertEquals(listOf("Night navigation", "Outdoors", "Satellite", "Dark"), launcher.texts(styles))
        val cards = (0 until styles.childCount).map { styles.getChildAt(it) }
        // Only the card for the current style is marked as selected.
        assertEquals(listOf("Night navigation"), cards.filter { it.findViewById<android.view.View>(R.id.clStyle).isSelected }.flatMap { launcher.texts(it) })
        cards.first { "Satellite" in launcher.texts(it) }.performClick()
        launcher.settle(500)
        assertTrue(!sheet.isShowing)
        // The choice is stored in preferences as SATELLITE under SELECTED_MAP_STYLE, and the map
        // switches to the satellite streets style.
        assertEquals("SATELLITE", geo.appViewModel.preferencesStorage.preferences.getString("SELECTED_MAP_STYLE", null))
        assertEquals("mapbox://styles/mapbox/satellite-streets-v11", geo.binding.mapView.mapboxMap.getStyle()!!.styleURI)
    }

    @Test
    fun directionsRunFromThePhoneToTheRvAndGuidanceStarts() {
        val app = RuntimeEnvironment.getApplication()
        val geo = geoTab("m40-directions@example.com", "Voyager") {
            launcher.rest.add("nexus", "properties/$rv/attributes", """{"key":"gps_source","value":"voyager-gps"}""")
            launcher.aws.broker.publish("\$aws/things/voyager-gps/shadow/name/001202:DEFAULT/update",
                """{"state":{"reported":{"latitude":44.5,"longitude":-110.8,"posUpdateMs":"${System.currentTimeMillis()}"}}}""")
            // Fine location is granted before the app starts, so Find my RV can read the phone's
            // position.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        launcher.click(geo.requireView(), "Find my RV")
        launcher.settle()
        val find = launcher.screen as FindMyRvFragment
        // The phone stands 0.1 degree of latitude (11.1 km) south of the RV.
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 44.4; longitude = -110.8 })
        // Both ends of the route must be known before a travel profile is picked.
        launcher.waitFor { find.rvLocation != null && find.findMyRvViewModel.locationLiveData.value != null }
        find.binding.lProfileCar.root.performClick()
        val times = { listOf(find.binding.lProfileCar, find.binding.lProfileBike, find.binding.lProfileWalk).map { it.label.text.toString() } }
        // The labels show a dash until their times arrive, and the test waits until none of them
        // is still a dash.
        launcher.waitFor { "-" !in times() }
        // Each way of travel shows its time; the car's route is drawn from the phone to the RV and listed with its length.
        assertEquals(listOf("13 min", "44 min", "2 h 12 min"), times())
        val line = find.binding.mapView.annotations.managers.filterIsInstance<PolylineAnnotationManager>().single().annotations.single()
        // The car route runs from the phone at latitude 44.4 to the RV at 44.5, both at longitude
        // -110.8.
        assertEquals(listOf(Point.fromLngLat(-110.8, 44.4), Point.fromLngLat(-110.8, 44.5)), line.points)
        // 0.1 degree of latitude is about 11.12 km, or about 6.91 miles, which is shown rounded as
        // 6.9 mi.
        assertTrue(launcher.texts(find.binding.rvRoutes).containsAll(listOf("6.9 mi", "13 min")))
        find.binding.btnStartGuidance.performClick()
        launcher.settle()
        // Guidance follows that route, and shows its trip progress.
        val guidance = launcher.screen as RouteGuidanceFragment
        val followed = guidance.mapController.routes.single().directionsRoute
        // The followed route's geometry is decoded as a polyline with precision 6 and must give
        // the same points as the drawn line.
        assertEquals(line.points, LineString.fromPolyline(followed.geometry()!!, 6).coordinates())
        assertEquals(View.VISIBLE, guidance.viewBinding.cvTripProgress.visibility)
    }
}
