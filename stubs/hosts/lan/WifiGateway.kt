// Stand-in for the Wi-Fi network's DHCP answer: points the gateway that PelrotixNetworkManager asks for a ConnecT router or
// WFR (WifiManager.getDhcpInfo) at a stand-in's address, through Robolectric's Wi-Fi shadow, for this run.
// How to use: pointWifiGateway(context, router.start())
package hosts.lan

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import java.net.InetAddress
import org.robolectric.Shadows.shadowOf

fun pointWifiGateway(context: Context, address: String) {
    val bytes = InetAddress.getByName(address).address
    val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    shadowOf(wifi).setDhcpInfo(DhcpInfo().apply {
        gateway = bytes.indices.sumOf { (bytes[it].toInt() and 0xff) shl (8 * it) }
    })
}
