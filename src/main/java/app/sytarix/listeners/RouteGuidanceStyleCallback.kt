/*
 * Reapplies the route line to the current map style whenever a route-line result arrives. It
 * initializes the route layers and records the visibility of the current primary traffic layer,
 * the primary main layer and an alternative main layer. It then runs the draw actions built from
 * the result, recomputes the primary layer ids and sets each layer's line width by its role.
 * Finally it restores the recorded visibilities onto every grouped layer and onto the masking
 * layers. It always runs the six layer updates, and adds source updates only when the masking
 * source id has changed.
 */
package app.sytarix.listeners

import com.mapbox.bindgen.Expected
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment

import consumer.NavigationConsumer
import routelayer.RouteLayerUtils
import routeline.CasingLayerUpdate
import routeline.CasingMaskSourceUpdate
import routeline.ControllerRemovedAction
import routeline.MainLayerUpdate
import routeline.MainMaskSourceUpdate
import routeline.ReconnectCallback
import routeline.RestrictedLayerUpdate
import routeline.RouteDrawDataTransformer
import routeline.RouteLineView
import routeline.TrafficLayerUpdate
import routeline.TrafficMaskSourceUpdate
import routeline.TrailCasingLayerUpdate
import routeline.TrailLayerUpdate
import transform.ErrorTransformer

/**
 * Holds only the fragment; each call reads the fragment's mapboxMap and routeLineView afresh.
 */
class RouteGuidanceStyleCallback(val fragment: RouteGuidanceFragment) :
    NavigationConsumer<Expected<Any, Any>> {

    override fun accept(value: Expected<Any, Any>) {
        // If getStyle() yields null, the whole update is skipped and nothing is drawn or restored.
        fragment.mapboxMap.getStyle()?.let { style ->
            val routeLineView = fragment.routeLineView
            routeLineView.initializeLayers(style)

            // The masking layers might have been reset after a style change, so this code
            // will keep track of the visibility and apply to the current style after it is reloaded
            val trafficLayerId = RouteLineView.currentPrimaryLayerIds(
                routeLineView.primaryLayerIds,
                RouteLayerUtils.layerGroups,
                style
            ).firstOrNull { routeLineView.trafficLayerIds.contains(it) }
            // Null when no current primary layer is a traffic layer; a null visibility is never
            // written in the restore passes below.
            val finalMaskingLayerForTraffic = trafficLayerId?.let {
                RouteLayerUtils.getLayerVisibility(style, it)
            }

            // Same query as above, but this time it picks the first current primary id that is
            // also a main layer id.
            val mainLayerId = RouteLineView.currentPrimaryLayerIds(
                routeLineView.primaryLayerIds,
                RouteLayerUtils.layerGroups,
                style
            ).firstOrNull { routeLineView.mainLayerIds.contains(it) }
            val finalMaskingLayerForMain = mainLayerId?.let {
                RouteLayerUtils.getLayerVisibility(style, it)
            }

            // Holds the whole collection of current primary ids, not a flag; the block below uses
            // it as the set to exclude.
            val containsCoastalTrail = RouteLineView.currentPrimaryLayerIds(
                routeLineView.primaryLayerIds,
                RouteLayerUtils.layerGroups,
                style
            )

            // Layers of all groups except the primary ones
            val alternativeLayerId = containsCoastalTrail.let {
                // Joins the three groups into an insertion-ordered mutable set, which drops
                // duplicates, then removes the current primary ids. For example, with groups
                // {a,b}, {c}, {d} and primaries {a}, the candidates are b, c, d, and the first of
                // these that is a main layer id is taken.
                val casingLayerIdList = (RouteLayerUtils.layerGroup1Ids +
                        RouteLayerUtils.layerGroup2Ids +
                        RouteLayerUtils.layerGroup3Ids)
                    .toMutableSet().apply {
                        removeAll(containsCoastalTrail)
                    }
                casingLayerIdList.firstOrNull { routeLineView.mainLayerIds.contains(it) }
            }
            // Null when no non-primary group id is a main layer id; in that case no visibility is
            // written to alternative layers below.
            val finalMaskingLayerForAlternativeRoutes = alternativeLayerId?.let {
                RouteLayerUtils.getLayerVisibility(style, it)
            }

            // fold sends an error through ErrorTransformer and a value through
            // RouteDrawDataTransformer. Either way the result must be a nested collection of
            // actions, which are flattened and run in order.
            val allStyleChanges = value.fold(
                ErrorTransformer(),
                RouteDrawDataTransformer(routeLineView, style)
            )
            allStyleChanges.flatten().forEach { it() }

            // Recomputed after the draw actions have run, so the width and visibility passes below
            // use the ids found in the style as it now is, not the ones read earlier.
            routeLineView.primaryLayerIds =
                RouteLayerUtils.findPrimaryLayerIds(style, RouteLayerUtils.layerGroups)

            val allLayerIds =
                routeLineView.trailCasingLayerIds + routeLineView.trailLayerIds +
                        routeLineView.casingLayerIds + routeLineView.mainLayerIds +
                        routeLineView.trafficLayerIds

            // Primary route layers get the primary widths, all others the alternative ones
            allLayerIds.forEach { layerId ->
                val shouldHaveTrailHead = (routeLineView.primaryLayerIds +
                        routeLineView.additionalPrimaryLayerIds)
                    .contains(layerId)
                val resolver = routeLineView.resources
                // A layer counts as primary if it is in primaryLayerIds or
                // additionalPrimaryLayerIds. Its role is then matched in the order casing, trail
                // casing, main, trail, traffic, so an id listed in several roles takes the width
                // of its first match.
                val width = if (shouldHaveTrailHead) {
                    when (layerId) {
                        in routeLineView.casingLayerIds -> resolver.widths.primaryCasingWidth
                        in routeLineView.trailCasingLayerIds -> resolver.widths.primaryCasingWidth
                        in routeLineView.mainLayerIds -> resolver.widths.primaryWidth
                        in routeLineView.trailLayerIds -> resolver.widths.primaryWidth
                        in routeLineView.trafficLayerIds -> resolver.widths.primaryTrafficWidth
                        else -> null
                    }
                } else {
                    when (layerId) {
                        in routeLineView.casingLayerIds -> resolver.widths.alternativeCasingWidth
                        in routeLineView.trailCasingLayerIds -> resolver.widths.alternativeCasingWidth
                        in routeLineView.mainLayerIds -> resolver.widths.alternativeWidth
                        in routeLineView.trailLayerIds -> resolver.widths.alternativeWidth
                        in routeLineView.trafficLayerIds -> resolver.widths.alternativeTrafficWidth
                        else -> null
                    }
                }
                // Writes the chosen value to the layer's line-width property; for example, a
                // non-primary id found in trafficLayerIds gets alternativeTrafficWidth.
                width?.let {
                    style.setStyleLayerProperty(
                        layerId,
                        "line-width",
                        width
                    )
                }
            }

            // Apply the previous masking layers after a style update
            RouteLayerUtils.layerGroups.values.flatten().map { layerId ->
                val visibility = when (layerId) {
                    in routeLineView.trafficLayerIds -> {
                        // Traffic layers take the recorded traffic visibility when primary,
                        // otherwise the alternative one. This uses the recomputed primaryLayerIds,
                        // so a layer whose role changed takes the visibility of its new role.
                        if (layerId in routeLineView.primaryLayerIds) finalMaskingLayerForTraffic else {
                            finalMaskingLayerForAlternativeRoutes
                        }
                    }
                    else -> {
                        // Every other grouped layer, casing and trail included, takes the recorded
                        // main visibility when it is primary and the alternative visibility when
                        // it is not.
                        if (layerId in routeLineView.primaryLayerIds) finalMaskingLayerForMain
                        else finalMaskingLayerForAlternativeRoutes
                    }
                }
                layerId to visibility
            }.forEach { (layerId, visibility) ->
                if (visibility != null) RouteLineView.setLayerVisibility(style, layerId, visibility)
            }

            // The traffic masking layer follows the recorded primary traffic visibility; it is
            // left unchanged when none was found.
            finalMaskingLayerForTraffic?.let {
                RouteLineView.setLayerVisibility(style, "mapbox-masking-layer-traffic", it)
            }

            // The main, casing, trail and trail-casing masking layers all follow the recorded
            // primary main visibility.
            finalMaskingLayerForMain?.let {
                RouteLineView.setLayerVisibility(style, "mapbox-masking-layer-main", it)
                RouteLineView.setLayerVisibility(style, "mapbox-masking-layer-casing", it)
                RouteLineView.setLayerVisibility(style, "mapbox-masking-layer-trail", it)
                RouteLineView.setLayerVisibility(style, "mapbox-masking-layer-trail", it)
                RouteLineView.setLayerVisibility(style, "mapbox-masking-layer-trailCasing", it)
            }

            // When getOrNull gives no masking source, the let below is skipped and its result is
            // null, so no source actions are built.
            val newSourceId = RouteLineView.getMaskingSource(style).getOrNull()?.sourceId
            newSourceId?.let { sourceId ->
                buildList<() -> Unit> {
                    // Reads the source that the traffic masking layer uses now. Any exception,
                    // including a failed cast to String, counts as no current source, which makes
                    // the ids differ and triggers the source updates.
                    val currentSourceId = try {
                        style.getStyleLayerProperty(
                            "mapbox-masking-layer-traffic",
                            "source"
                        )
                            .value.contents as String
                    } catch (ex: Exception) {
                        null
                    }
                    // The five source actions are added only when the ids differ, and in this
                    // order; an unchanged source yields an empty list.
                    if (sourceId != currentSourceId) {
                        add(TrafficMaskSourceUpdate(style, sourceId))
                        add(MainMaskSourceUpdate(style, sourceId))
                        add(CasingMaskSourceUpdate(style, sourceId))
                        add(ControllerRemovedAction(style, sourceId))
                        add(ReconnectCallback(style, sourceId))
                    }
                }
            }.also { legacySourceUpdateActions ->
                val otherActions = listOf(
                    MainLayerUpdate(
                        style,
                    ),
                    CasingLayerUpdate(
                        style,
                    ),
                    TrailLayerUpdate(
                        style,
                    ),
                    TrailCasingLayerUpdate(
                        style,
                    ),
                    TrafficLayerUpdate(
                        style,
                    ),
                    RestrictedLayerUpdate(
                        style,
                    )
                ) + legacySourceUpdateActions.orEmpty()

                // The six layer updates always run first, followed by any source actions; orEmpty
                // turns a null list from a missing masking source into none.
                otherActions.forEach { thisAction -> thisAction() }
            }
        }
    }
}
