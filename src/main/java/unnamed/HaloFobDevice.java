package unnamed;

import com.pelrotix.WDAL.devices.haloFob.gatt.services.BatteryService;
import com.pelrotix.WDAL.devices.haloFob.gatt.services.DeviceStateService;
import com.pelrotix.WDAL.devices.haloFob.gatt.services.EnvironmentalService;
import com.pelrotix.WDAL.devices.haloFob.gatt.services.HaloDeviceInformationService;

import bluetooth.BluetoothDeviceData;
import bluetooth.GattService;
import bluetooth.PageSource;

/**
 * Exposes its four GATT services as final fields so callers can reach each one directly.
 */
public final class HaloFobDevice extends BluetoothDeviceData {
    public final HaloDeviceInformationService deviceInformationService;
    public final BatteryService batteryService;
    public final EnvironmentalService environmentalService;
    public final DeviceStateService deviceStateService;

    public HaloFobDevice(){
        super(PageSource.client,null,2,null);
        this.deviceInformationService = new HaloDeviceInformationService(null,null,null,null,null,31,null);
        this.batteryService = new BatteryService(null,1,null);
        this.environmentalService = new EnvironmentalService(null,null,3,null);
        this.deviceStateService = new DeviceStateService(null,null,null,7,null);
        // All four services are built before this single registration, so none is added before it
        // is constructed.
        this.addServices(new GattService[]{this.deviceInformationService,this.batteryService,this.environmentalService,this.deviceStateService});
    }

}
