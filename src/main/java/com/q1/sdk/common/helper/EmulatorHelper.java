/*
 * Decides whether login or registration must be blocked by combining the device repository's
 * emulator flag with a mode code from the cached init config. For some modes it also consults an
 * OS-version check from ConfigUseCase. Both methods follow the same steps, and each differs only
 * in which config getter and which use-case check it reads. If PatchProxy reports a call as
 * supported, its result is returned and none of this logic runs.
 */
package com.q1.sdk.common.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

public class EmulatorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isForbidLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 772, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        DeviceRepository repository = CacheFactory.obtainRepository(DeviceRepository.class);
        // The emulator flag is read up front for every mode, although mode 2 never uses it.
        boolean isEmulator = repository.isEmulator();


        ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();

        // Stays false for any code outside 0, 2 and 3 (for example 1), so unrecognised codes allow
        // login.
        boolean isForbid = false;
        // 0: forbid emulator, 2: forbid by OS version, 3: forbid by OS version or emulator
        switch (configEntity.getSimulatorLogin()) {
            case 0:
                if(isEmulator){
                    isForbid = true;
                }
                break;
            case 2:
                if(CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin()){
                    isForbid = true;
                }
                break;
            case 3:
                // The OR short-circuits, so the emulator flag only decides the outcome when the
                // OS-version check is false; for example, an emulator with that check false is
                // still forbidden.
                if(CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin() || isEmulator){
                    isForbid = true;
                }
                break;
        }
        return isForbid;
    }

    /**
     * Register counterpart of isForbidLogin, driven by getSimulatorRegister and
     * unNeedOSVersionRegister with the same mode codes.
     */
    public static boolean isForbidRegister() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 773, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        DeviceRepository repository = CacheFactory.obtainRepository(DeviceRepository.class);
        boolean isEmulator = repository.isEmulator();


        ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();

        boolean isForbid = false;
        // 0: forbid emulator, 2: forbid by OS version, 3: forbid by OS version or emulator
        switch (configEntity.getSimulatorRegister()) {
            case 0:
                if(isEmulator){
                    isForbid = true;
                }
                break;
            case 2:
                if(CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister()){
                    isForbid = true;
                }
                break;
            case 3:
                if(CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister() || isEmulator){
                    isForbid = true;
                }
                break;
        }
        return isForbid;
    }

}
