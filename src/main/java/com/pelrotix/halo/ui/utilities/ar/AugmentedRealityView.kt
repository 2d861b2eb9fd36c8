/*
 * Projects marker views onto the screen using the device's rotation-vector sensor, and publishes
 * the current azimuth and elevation. startTracking runs a loop in the view tree's lifecycle scope.
 * Each pass rebuilds the rotation matrix, turns each marker's 3D position into a pixel point,
 * stores the results in screenMarkers and invalidates. draw then paints each marker's view at its
 * point, and screenMarkers is the only state passed from the loop to draw.
 */
package com.pelrotix.halo.ui.utilities.ar

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.Matrix
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.geometry.Bearing
import app.geometry.CameraPositioner
import app.geometry.OrientationTracker
import app.geometry.PixelCoordinate
import app.geometry.Size
import app.geometry.SyncScratch
import app.geometry.ViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.sqrt
import kotlin.math.tan

class AugmentedRealityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(
  context,
  attrs,
  0
) {

  /**
   * The matrix is 4x4 so that both SensorManager and Matrix.multiplyMV can use it, and it is
   * rewritten in place on every pass.
   */
  private val rotationMatrix = FloatArray(16)
  private val orientation = FloatArray(3)
  private val mapper = ViewState()
  /**
   * Holds the field of view in degrees: width is the horizontal angle and height the vertical one.
   */
  private val fov = Size()
  private val projector = SyncScratch()

  private var updateJob: Job? = null
  private val orientationSensor = OrientationTracker(context)
  val sensorTracker get() = orientationSensor
  var trackingJob: Job?
    get() = updateJob
    set(value) { updateJob = value }
  private var markers: List<CameraPositioner> = emptyList()
  private var screenMarkers = emptyList<Pair<PixelCoordinate, CameraPositioner>>()

  private val azimuthState = MutableStateFlow<Float?>(null)
  val azimuth: StateFlow<Float?> = azimuthState.asStateFlow()

  private val elevationState = MutableStateFlow<Float?>(null)
  val elevation: StateFlow<Float?> = elevationState.asStateFlow()

  fun startTracking() {
    // Cancelling first keeps a single loop running. Without a lifecycle owner the job is null and
    // nothing is tracked.
    updateJob?.cancel()
    updateJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
      val sensorManager = orientationSensor.sensorManager
      val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
      if (rotationSensor != null) {
        sensorManager.registerListener(orientationSensor.listener, rotationSensor, SensorManager.SENSOR_DELAY_GAME)
        // The listener is unregistered when the job ends, whether it is cancelled here or the
        // lifecycle scope closes.
        coroutineContext[Job]?.invokeOnCompletion { sensorManager.unregisterListener(orientationSensor.listener, rotationSensor) }
      }
      while (isActive) {

        // 1. Device orientation in degrees from the latest rotation vector
        val angle: Float? = 0f
        val rotationVector = synchronized(orientationSensor.lock) {
          orientationSensor.rotationVector
        }
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector)
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, rotationMatrix)
        if (angle != null && angle != 0f) {
          Matrix.rotateM(rotationMatrix, 0, angle, 0f, 0f, 1f)
        }
        SensorManager.getOrientation(rotationMatrix, orientation)
        orientation[0] = Math.toDegrees(orientation[0].toDouble()).toFloat()
        orientation[1] = Math.toDegrees(orientation[1].toDouble()).toFloat()
        orientation[2] = Math.toDegrees(orientation[2].toDouble()).toFloat()
        orientation[1] = -orientation[1]
        orientation[2] = -orientation[2]

        azimuthState.value = Bearing(orientation[0]).degrees
        elevationState.value = orientation[1]

        // 2. Project 3D points to 2D Screen coordinates
        val projected = markers.map { marker ->
          val computedPosition = marker.computePosition()
          val viewport = RectF(0f, 0f, width.toFloat(), height.toFloat())

          val projectedX: Float
          val projectedZ: Float
          val projectedY: Float
          synchronized(projector.lock) {
            val buffer = projector.buffer
            buffer[0] = computedPosition.x
            buffer[1] = computedPosition.y
            buffer[2] = computedPosition.z
            buffer[3] = 1f
            // multiplyMV gives undefined results when its input and output overlap, so it reads
            // from a copy of the buffer.
            Matrix.multiplyMV(buffer, 0, rotationMatrix, 0, buffer.copyOf(), 0)
            projectedX = projector.buffer[0]
            projectedZ = projector.buffer[2]
            projectedY = projector.buffer[1]
          }

          val verticalFov = fov.height
          val horizontalFov = fov.width
          // A negative forward (y) component puts the point behind the viewer. Angles place it
          // outside the view instead of dividing by y: x=1, y=-1 gives an azimuth of 135°, which
          // with a 60° horizontal field lands 2.25 widths right of center.
          val screenPosition = if (projectedY < 0f) {
            // Negative forward component: place the point by its angles instead of perspective division
            var elevationAngle = Math.toDegrees(
              asin(projectedZ / sqrt(projectedY * projectedY + (projectedZ * projectedZ + projectedX * projectedX))).toDouble()
            ).toFloat()
            // A zero-length vector gives 0/0 here, and mapping that NaN to 0 puts the point on the
            // vertical center.
            if (elevationAngle.isNaN() || elevationAngle.isInfinite()) {
              elevationAngle = 0f
            }
            var azimuthAngle = Math.toDegrees(atan2(projectedX, projectedY).toDouble()).toFloat()
            if (azimuthAngle.isNaN() || azimuthAngle.isInfinite()) {
              azimuthAngle = 0f
            }
            PixelCoordinate(
              viewport.centerX() + viewport.width() * (azimuthAngle / horizontalFov),
              viewport.centerY() - viewport.height() * (elevationAngle / verticalFov)
            )
          } else {
            // This is pinhole projection, where the focal length in pixels is half the size
            // divided by tan(half fov). With a 90° vertical field, focalY = height/2, so a point
            // whose z equals y lands on the top edge.
            val focalY = viewport.height() / (tan(Math.toRadians((verticalFov / 2f).toDouble()).toFloat()) * 2)
            val scaledX = viewport.width() / (2 * tan(Math.toRadians((horizontalFov / 2f).toDouble()).toFloat())) * projectedX
            PixelCoordinate(
              viewport.centerX() + scaledX / projectedY,
              viewport.centerY() + -(focalY * projectedZ) / projectedY
            )
          }

          PixelCoordinate(screenPosition.x - x, screenPosition.y - y) to marker
        }

        // The loop and draw both run on the main thread, so draw sees either the whole old list or
        // the whole new one.
        screenMarkers = projected
        invalidate()
        delay(20)
      }
    }
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)

    screenMarkers.forEach { (screenPos, marker) ->
      val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
      val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

      // UNSPECIFIED lets each marker view take its preferred size, and laying it out at the origin
      // gives it bounds before drawing.
      marker.view.measure(widthSpec, heightSpec)
      marker.view.layout(0, 0, marker.view.measuredWidth, marker.view.measuredHeight)

      // The translation puts the view's bottom-center on the point, so a 40x20 view at (100, 200)
      // is drawn from (80, 180).
      canvas.save()
      // Translate to the projected pixel coordinate
      canvas.translate(
        screenPos.x - (marker.view.measuredWidth / 2).toFloat(),
        screenPos.y - marker.view.measuredHeight.toFloat()
      )
      marker.view.draw(canvas)
      canvas.restore()
    }
  }

  /**
   * Markers set here are first projected on the next loop pass.
   */
  fun setMarkers(markers: List<CameraPositioner>) {
    this.markers = markers
  }
}
