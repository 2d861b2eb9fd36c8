package app.di3;

import app.devicesearch.k2_2;
import app.devicesearch.o3_2;
import app.devicesearch.u2_2;

import app.settings.callbacks.i1_2;
import app.settings.callbacks.k1_2;
import app.settings.callbacks.n3_2;
import app.settings.callbacks.v0_2;

import app.auth.c2_2;
import app.auth.e3_2;
import app.auth.m2_2;
import app.auth.n1_2;
import app.auth.n2_2;
import app.auth.q0_2;
import app.auth.x2_2;

import geofence.ui.z0_2;

import app.ui.callbacks.a5_2;
import app.ui.callbacks.b3_2;
import app.ui.callbacks.s0_2;
import app.ui.callbacks.x3_2;

import app.ixberel.b1_2;
import app.ixberel.f2_2;

import app.voice.callbacks.w0_2;

import app.ui.actions2.h1_2;

import app.wallet.ui.a2_2;
import app.wallet.ui.p1_2;
import app.wallet.ui.u1_2;
import app.wallet.ui.v1_2;

import app.callbacks4.t1_2;

import app.home3.f0_2;

import app.lock.j0_2;

import app.ui.handlers.b2_2;
import app.ui.handlers.e1_2;
import app.ui.handlers.g1_2;
import app.ui.handlers.g2_2;
import app.ui.handlers.h2_2;
import app.ui.handlers.j1_2;
import app.ui.handlers.q1_2;

import app.device.ui.l0_2;

import app.ui.actions3.m0_2;
import app.ui.actions3.r0_2;

import app.fragments.g0_2;
import app.fragments.l1_2;
import app.fragments.s1_2;

import app.property.callbacks.f3_2;
import app.property.callbacks.h0_2;
import app.property.callbacks.m1_2;
import app.property.callbacks.r2_2;
import app.property.callbacks.s3_2;

import app.fensario.callbacks.d5_2;
import app.fensario.callbacks.o4_2;
import app.fensario.callbacks.v4_2;

import app.ui.hub.e0_2;
import app.ui.hub.k0_2;
import app.ui.hub.u0_2;

import app.ui.actions4.c1_2;

public abstract class AbstractHaloComponent implements q0_2, n1_2, c2_2, m2_2, n2_2, x2_2, e3_2, ix.m_2, lx.x_2, s0_2, b3_2, x3_2, a5_2,
        nx.g_2, ox.q0_2, f0_2, e1_2, g1_2, j1_2, q1_2, b2_2, g2_2, h2_2, l0_2, m0_2, r0_2, tx.c_2, vx.f_2, xx.x_2, e0_2,
        k0_2, u0_2, yx.f_2, c1_2, zx.j_2, ay.a_2, ay.g_2, ay.h_2, ey.h_2, ey.s0_2, fy.i_2, fy.k_2, fy.m_2, gy.s_2,
        iy.t_2, iy.m0_2, ky.y_2, z0_2, ly.g_2, my.z_2, b1_2, f2_2, ny.e0_2, h1_2, ny.h2_2, oy.w_2, j0_2, qy.m0_2,
        ry.c_2, ry.j_2, ry.n_2, ry.r_2, ry.y_2, ry.b0_2, ty.o_2, ty.q_2, vy.c_2, wy.f_2, h0_2, wy.m0_2, m1_2, r2_2,
        f3_2, s3_2, az.p_2, k2_2, u2_2, o3_2, fz.f_2, fz.i_2, fz.x_2, fz.m0_2, v0_2, i1_2, fz.j1_2, k1_2, fz.r2_2,
        fz.b3_2, n3_2, gz.f_2, gz.h_2, gz.l_2, iz.q_2, iz.t_2, iz.v_2, iz.w_2, jz.c_2, jz.m_2, jz.o_2, jz.q_2, jz.r_2,
        jz.t_2, jz.v_2, jz.w_2, lz.g_2, lz.l_2, nz.e_2, p1_2, u1_2, v1_2, a2_2, pz.k_2, pz.n_2, pz.s_2, pz.v_2, pz.y_2,
        pz.z0_2, pz.j1_2, tz.o_2, g0_2, l1_2, s1_2, vz.e_2, wz.s_2, wz.b0_2, wz.g0_2, wz.k0_2, wz.v0_2, wz.k1_2,
        wz.c2_2, wz.m2_2, o4_2, v4_2, d5_2, yz.c_2, f00.u_2, g00.n_2, g00.p_2, g00.r_2, j00.c_2, j00.f_2, j00.i_2,
        j00.k_2, n00.l_2, w0_2, o00.g0_2, p00.l_2, p00.o_2, p00.v0_2, t1_2, j10.a_2.b_2, m10.a_2 {}
