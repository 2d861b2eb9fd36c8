/*
 * Connects scan listeners to the NavigatorBridge singleton and its route observers. The
 * constructor creates device and scan observers and registers a RouteObserver. onStop drops all
 * listeners and detaches the navigator listener and the scan observer. onStart does nothing.
 */
package app.scan2;

import navigation.core.bridge.NativeNavigatorApi;
import bridge.NavigatorBridge;
import coroutines.CoroutineLauncher;
import device.Device;
import app.barcode.RouteLineState;
import scopes.ScopeProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function2;

public final class ScanManager implements LifecycleListener {

    public final RouteLineState scope;
    public final NativeNavigatorApi store;

    /**
     * Copy-on-write set, so iterating listeners works on a snapshot and does not throw
     * ConcurrentModificationException if the set is changed during a dispatch.
     */
    public final CopyOnWriteArraySet<ScanManagerListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Not assigned anywhere in this class.
     */
    public List<? extends Device> devices;

    public final DeviceObserver deviceObserver;
    public final ScanEventObserver scanObserver;

    public ScanManager(ScopeProvider service) {
        this.store = NavigatorBridge.INSTANCE;
        this.scope = service.provide();
        this.deviceObserver = new DeviceObserver(this);
        this.scanObserver = new ScanEventObserver(this);

        // Registers on a static collection, which ties this manager's lifetime to
        // NavigatorBridge's.
        NavigatorBridge.routeObservers.add(new RouteObserver(this));
    }

    // Runs the given block as a coroutine in the manager's scope.
    public static final void launch(ScanManager manager, Function2 block) {
        CoroutineLauncher.b(manager.scope.coroutineScope, null, null, new ScanManagerTask(manager, block, null), 3);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        // Clearing listeners first means no listener is called while the navigator hooks are being
        // detached.
        listeners.clear();
        store.setNavigatorListener(null);
        // Removes the same scanObserver instance that was created in the constructor.
        store.removeAlternativesObserver(scanObserver);
    }
}
