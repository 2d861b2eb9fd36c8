/*
 * Lists configuration parameter identifiers, each tied to a fixed integer id, covering sensor
 * thresholds, accelerometer registers, alarm and buzzer settings, LED and motion debounce. The
 * enum has no lookup from an id back to an entry, so it maps only from name to number.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ConfigId(val id:Int) {
  /**
   * Each id is set explicitly rather than taken from the ordinal, so moving an entry does not
   * change its id.
   */
  BoardID(0),
  LeakThreshold(1),
  AmbientLightThreshold(2),
  TemperatureThresholdLow(3),
  TemperatureThresholdHigh(4),
  PirSensitivity(5),
  AccelerometerFifoCtrl(6),
  AccelerometerFifoSamples(7),
  AccelerometerXTapThreshold(8),
  AccelerometerYTapThreshold(9),
  AccelerometerZTapThreshold(10),
  AccelerometerIntDuration(11),
  AccelerometerWakeThreshold(12),
  AccelerometerTapSource(13),
  AccelerometerCTRL1(14),
  AccelerometerCTRL2(15),
  AccelerometerCTRL3(16),
  AccelerometerCTRL4(17),
  AccelerometerCTRL5(18),
  AccelerometerCTRL6(19),
  AccelerometerOut(20),
  AccelerometerFreeFall(21),
  BleInterval(22),
  Alarm(23),
  BuzzerTest(24),
  DorteToEventTrigger(25),
  DorteToEventAction(26),
  TemperatureThresholdNormalUpper(27),
  TemperatureThresholdNormalLower(28),
  PirChirp(29),
  TemperatureAlarm(30),
  ResetCounts(31),
  /**
   * No entry takes id 32, so from StatusLED on the ordinal is one less than the id; always use id.
   */
  StatusLED(33),
  UpperHumidityThreshold(34),
  LowerHumidityThreshold(35),
  HumidityThresholdNormalUpper(36),
  HumidityThresholdNormalLower(37),
  MotionDebounce(38)
}
