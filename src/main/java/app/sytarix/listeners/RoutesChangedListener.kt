/*
 * Reacts to a change of routes for RouteGuidanceFragment. With routes, it redraws the route lines
 * on the route line state's scope. If the first route differs from the one stored in the viewport
 * data source, it rebuilds that source's geometry: complete points, simplified points, average
 * intersection gaps and geometry after maneuvers. With no routes, it clears the route lines and
 * maneuver arrows on the loaded style and empties the viewport data. Both paths end by calling
 * evaluate on the viewport data source, so it works from the data just set.
 */
package app.sytarix.listeners

import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.api.directions.v5.models.StepIntersection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import app.arrow.ArrowRenderer
import logging.Logger2
import app.geometry.FeatureUtils
import app.geometry.LineSliceUtils
import app.jobs.JobUtils
import app.map.arrow.Arrow
import app.map.style.RouteLineClearCoroutine
import app.map.style.RouteLineSetCoroutine
import navigation.core.api.RouteObserverRegistry
import navigation.core.api.RoutesChangedEvent
import app.routeline.RouteLineData
import app.routepoints.RoutePointsBuilder
import app.runner.RouteUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RoutesChangedListener(val fragment: RouteGuidanceFragment) : RouteObserverRegistry {

    /**
     * Every route is drawn as a route line, but only the first one feeds the viewport geometry.
     */
    override fun addObserver(event: RoutesChangedEvent) {
        val routes = event.routes
        if (routes.isNotEmpty()) {
            val routeLineApi = fragment.routeLineApi
            val routes1 =
                CoroutineScopeProvider(fragment)
            val listOfNotNull = emptyList<Nothing>()

            // One RouteLineData per route, in the order received.
            val routeLines = ArrayList(routes.map(::RouteLineData))

            val routeLineState = routeLineApi.routeLineState
            // Cancels child work of the route line state's job before the new set is launched, so
            // pending work from an earlier event is stopped first.
            JobUtils.cancelChildren(
                routeLineState.job
            )
            // Launched on Dispatchers.Main, so the route line update is dispatched to the main
            // thread rather than run inline here.
            routeLineState.scope.launch(
                Dispatchers.Main,
                block = RouteLineSetCoroutine(
                    routeLineApi,
                    routeLines,
                    listOfNotNull,
                    0,
                    routes1,
                    null
                )
            )
            val viewportDataSource =
                fragment.viewportDataSource
            // Only the first route is compared with the stored route and stored in its place.
            val directionsRoute = routes.first().directionsRoute
            val directionsRoute1 =
                viewportDataSource.route?.directionsRoute
            // When the first route matches the stored one, all rebuilding is skipped and the
            // existing geometry is kept.
            if (!RouteUtils.isSameRoute(
                    directionsRoute,
                    directionsRoute1
                )
            ) {
                // The old route and every derived list are emptied and resetRouteData is called
                // before any new value is assigned.
                val route2 = viewportDataSource
                route2.route = null
                val empty = emptyList<Nothing>()
                route2.completeRoutePoints = empty
                route2.geometryAfterManeuvers = empty
                route2.simplifiedCompleteRoutePoints = empty
                route2.averageIntersectionDistances = empty
                route2.resetRouteData()
                viewportDataSource.route = routes.first()
                // completeRoutePoints is nested as leg, then step, then point, and the
                // computations below index it that way.
                viewportDataSource.completeRoutePoints =
                    RoutePointsBuilder.buildCompleteRoutePoints(
                        directionsRoute
                    )
                val completeRoutePoints =
                    viewportDataSource.completeRoutePoints
                // Keep every 25th point of each step plus the step's last point.
                val intersections2 =
                    ArrayList(
                        completeRoutePoints.map { leg ->
                            val list = ArrayList(
                                leg.map { step ->
                                    step.filterIndexed { i, _ -> i % 25 == 0 || i == step.size - 1 }
                                }
                            )
                            list
                        }
                    )
                // Example: a 60-point step keeps indices 0, 25, 50 and 59, and a one-point step
                // keeps only index 0.
                viewportDataSource.simplifiedCompleteRoutePoints = intersections2

                // All legs and steps are flattened into one list of simplified points, in leg and
                // step order.
                viewportDataSource.flatSimplifiedRoutePoints =
                    intersections2.flatten().flatten()

                val completeRoutePoints1 =
                    viewportDataSource.completeRoutePoints
                // If legs() is null, averageIntersectionDistances becomes an empty list.
                val legs = directionsRoute.legs()

                // Average distance in meters between consecutive intersections of each step,
                // counting only gaps above 20 m; 20 m when there are none.
                val list = if (legs != null) {
                    legs.mapIndexed { legIndex, leg ->
                        val steps = leg.steps()
                        if (steps != null) {
                            // Steps are matched to completeRoutePoints1 by leg and step index, so
                            // a step without a matching point list throws
                            // IndexOutOfBoundsException.
                            steps.mapIndexed { i: Int, step: LegStep ->
                                val list2: List<Point> =
                                    completeRoutePoints1[legIndex][i]

                                val intersections =
                                    step.intersections()
                                        ?: emptyList()
                                // The polyline is the step's first point, then each intersection
                                // location, then the step's last point; first() throws if the step
                                // has no points.
                                val list3 = ArrayList<Point>()
                                list3.add(
                                    list2.first()
                                )
                                list3.addAll(intersections.map(StepIntersection::location))
                                list3.add(
                                    list2.last()
                                )
                                // list4 keeps the full copy while list3 drops its first element,
                                // so list3[i] and list4[i] are neighbours. For example, points A,
                                // B, C give the gaps B–A and C–B.
                                val list4: List<Point> =
                                    list3.toMutableList()
                                list3.removeFirst()
                                val distances = list3.mapIndexed { i, x ->
                                    FeatureUtils.distance(
                                        x,
                                        list4[i],
                                        "kilometers"
                                    ) * 1000
                                }
                                val filter =
                                    distances.filter { it > 20 }

                                // Example: gaps of 10, 30 and 50 m give (30 + 50) / 2 = 40 m, and
                                // gaps of 5 and 15 m give the 20 m fallback.
                                if (filter.isNotEmpty()) {
                                    filter.reduce { item1, item2 -> item1 + item2 }
                                        .div(filter.size)
                                } else {
                                    20.0
                                }
                            }
                        } else {
                            emptyList()
                        }
                    }
                } else {
                    emptyList()
                }
                viewportDataSource.averageIntersectionDistances = list

                val completeRoutePoints2 =
                    viewportDataSource.completeRoutePoints

                // If legs() is null, geometryAfterManeuvers becomes an empty list.
                val legs1 = directionsRoute.legs()
                // For each step: the points of the following short steps (up to 150 m each)
                // plus the first 100 m of the step after them. Empty for all when the route is invalid.
                val list5: List<List<List<Point>>> = run {
                    if (legs1 != null) {

                        legs1.mapIndexed { i, leg ->
                            val steps = leg.steps()
                            if (steps != null) {
                                val mapIndexed = steps.mapIndexed { index, step ->
                                    val steps2 = leg.steps() ?: emptyList()
                                    val list4: List<List<Point>> =
                                        completeRoutePoints2[i]
                                    // The check runs for every step of every leg, and the first
                                    // mismatch logs and exits the whole run block.
                                    if (steps2.size != list4.size) {
                                        Logger2.log(
                                            "Unable to calculate geometry after maneuvers. Invalid route.",
                                            "ViewportDataSourceProcessor"
                                        )
                                        return@run emptyList()
                                    }
                                    val list6 = ArrayList<Point>()
                                    // index2 ends at the last step in the consecutive run of steps
                                    // of 150 m or less that follow this one. It stays at index
                                    // when the next step is longer, and also when NaN makes the
                                    // comparison fail.
                                    var index2 = index
                                    if (index + 1 < list4.size) {
                                        for (j in index + 1 until list4.size) {
                                            if (!(steps2[j].distance() <= 150.0)) {
                                                break
                                            }
                                            list6.addAll(list4[j])
                                            index2 = j
                                        }
                                    }
                                    // Example: if the following steps are 80, 120 and 400 m long,
                                    // the points of the 80 and 120 m steps are collected and the
                                    // first 100 m of the 400 m step is sliced. If that run reaches
                                    // the leg's last step, there is nothing to slice.
                                    val arrowPoints2: List<Point> =
                                        if (index2 < list4.size - 1) {
                                            // Takes the first 0 to 100 meters along the next
                                            // step's line and returns the coordinates of that
                                            // slice.
                                            LineSliceUtils.lineSliceAlong(
                                                LineString.fromLngLats(
                                                    list4[index2 + 1]
                                                ),
                                                0.0,
                                                100.0,
                                                "meters"
                                            ).coordinates()
                                        } else {
                                            emptyList()
                                        }
                                    // The slice points are placed before the collected short-step
                                    // points.
                                    arrowPoints2 + list6
                                }
                                ArrayList(
                                    mapIndexed
                                )
                            } else {
                                emptyList()
                            }
                        }

                    } else {
                        emptyList()
                    }
                }

                viewportDataSource.geometryAfterManeuvers = list5

            }
            val viewportDataSource1 =
                fragment.viewportDataSource
            // Runs on every non-empty event, whether or not the geometry was rebuilt.
            viewportDataSource1.evaluate()
        } else {
            // With no routes, map layers are cleared only while a style is loaded; without a style
            // only the viewport data is reset.
            val mapboxMap = fragment.mapboxMap
            val style = mapboxMap.getStyle()

            if (style != null) {
                val routeLineApi =
                    fragment.routeLineApi

                // Built with the current style and passed to the clear coroutine.
                val ccc = RouteLineStyleCallback(fragment, style)


                routeLineApi.routeLineState.scope.launch(
                    Dispatchers.Main,
                    block = RouteLineClearCoroutine(routeLineApi, ccc, null)
                )
                val routeArrowView = fragment.routeArrowView
                val arrowFeatures = fragment.arrowFeatures
                // The arrows are removed before the shaft and head collections are built and
                // written to their sources.
                arrowFeatures.arrows.clear()
                arrowFeatures.arrowState = Arrow(
                    emptyList()
                )
                val shaftFeatures = arrowFeatures.shaftFeatureCollection()
                val headFeatures = arrowFeatures.headFeatureCollection()

                // Initializes the arrow layers on the style before the shaft and head sources are
                // updated.
                routeArrowView.initializeLayers(
                    style
                )
                ArrowRenderer.updateSource(
                    style,
                    "mapbox-navigation-arrow-shaft-source",
                    shaftFeatures
                )
                ArrowRenderer.updateSource(
                    style,
                    "mapbox-navigation-arrow-head-source",
                    headFeatures
                )

            }
            val viewportDataSource1 =
                fragment.viewportDataSource

            // Same reset as on the route-change path: a null route, empty derived lists, then
            // resetRouteData and evaluate.
            val routeProgress = null
            val legs = emptyList<Nothing>()
            val route222 = viewportDataSource1

            route222.route = routeProgress
            route222.completeRoutePoints = legs
            route222.geometryAfterManeuvers = legs
            route222.simplifiedCompleteRoutePoints = legs
            route222.averageIntersectionDistances = legs
            route222.resetRouteData()

            val castContents = fragment.viewportDataSource
            castContents.evaluate()
        }
    }
}
