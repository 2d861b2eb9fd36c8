// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the chart's legend (not drawn by the stand-in).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {}
