/*
 * Models a Halo fob Bluetooth device built from four GATT services.
 */
package unnamed;

import com.pelrotix.WDAL.devices.haloFob.gatt.services.BatteryService;
import com.pelrotix.WDAL.devices.haloFob.gatt.services.DeviceStateService;
import com.pelrotix.WDAL.devices.haloFob.gatt.services.EnvironmentalService;
import com.pelrotix.WDAL.devices.haloFob.gatt.services.HaloDeviceInformationService;

import gatt.BluetoothDeviceData;
import ble2.GattServiceModel;
import gatt.PageSource;

public final class HaloFobDevice extends BluetoothDeviceData {
    public final HaloDeviceInformationService deviceInformationService;
    public final BatteryService batteryService;
    public final EnvironmentalService environmentalService;
    public final DeviceStateService deviceStateService;

    public HaloFobDevice(){
        // PageSource.client is passed to the BluetoothDeviceData constructor before any service
        // exists.
        super(PageSource.client);
        this.deviceInformationService = new HaloDeviceInformationService();
        this.batteryService = new BatteryService();
        this.environmentalService = new EnvironmentalService();
        this.deviceStateService = new DeviceStateService();
        // Each service is created once, kept in a public final field for direct typed access, and
        // also registered with the base class through addServices. The array lists device
        // information, battery, environmental, then device state.
        this.addServices(new GattServiceModel[]{this.deviceInformationService,this.batteryService,this.environmentalService,this.deviceStateService});
    }

}
