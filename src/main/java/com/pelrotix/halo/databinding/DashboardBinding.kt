package com.pelrotix.halo.databinding

/** The dashboard's views (res/layout/fragment_dashboard.xml), under the name its click helpers take them by. */
typealias DashboardBinding = FragmentDashboardBinding
