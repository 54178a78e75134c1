/*
 * Preloads native ads and hands them out through wrappers. get() creates wrappers and fills them
 * from readyAds; any wrapper left without an ad is given a priority by the priority setter and
 * placed in wrapperQueue. scheduleLoad asks NativeAdLoader for a batch when readyAds is below
 * poolCapacity and no request is pending. The listener gives each loaded ad to the first live
 * waiting wrapper, or to readyAds if none is waiting, and then schedules the next load; on error
 * it fails every waiting wrapper. All shared state is read and changed while holding the pool's
 * own monitor.
 */
package com.bribetra.sdk.nativead.pool;

import android.content.Context;

import com.bribetra.sdk.BribeTraNativeEventListener;
import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.loader.NativeAdLoader;
import com.bribetra.sdk.manager.ConfigManager;
import com.bribetra.sdk.model.config.Config;
import com.bribetra.sdk.model.format.AdFormat;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.Logger;
import com.bribetra.sdk.util.ThreadHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * IMPORTANT: this class cannot be used to display ads in native ads. Its only purpose is to load
 * ads and make them ready to display. All ads are associated to a {@link NativeAdWrapper}
 * created by this class.
 * <p/>
 * Usage:
 * - [onCreate] NativeAdLoadingPool.init(context); -> will use the configuration if available
 * - NativeAdWrapper nativeAdWrapper = NativeAdLoadingPool.getInstance(context).get();
 * <p/>
 * - [manual configuration] new NativeAdLoadingPool(context, firstLoadCount, batchSize, poolCapacity)
 * - [manual configuration] new NativeAdLoadingPool(context, firstLoadCount, batchSize, poolCapacity, prioritySetter)
 */
@SuppressWarnings({"ForLoopReplaceableByForEach", "WeakerAccess", "unused"})
public class NativeAdLoadingPool {

    // Volatile so the unlocked first check in getInstance sees a fully built pool.
    private static volatile NativeAdLoadingPool instance;
    // Decides which waiting wrapper wrapperQueue.poll returns first.
    private static final Comparator wrapperComparator = new NativeAdWrapperComparator();

    private Context appContext = null;
    private ConfigManager configProvider = null;
    // These three stay zero until a manual constructor sets them or scheduleLoad reads the config;
    // with poolCapacity 0, scheduleLoad returns at once because readyAds.size() >= 0.
    private int firstLoadCount = 0;
    private int batchSize = 0;
    private int poolCapacity = 0;
    // Running total of ads delivered by onAdLoaded; while it is zero the request size is
    // firstLoadCount rather than batchSize, and it is passed to the priority setter.
    int loadedCount = 0;
    // True while a request is in flight; only the listener callbacks clear it, so until one of
    // them runs, scheduleLoad issues no new request.
    boolean loadScheduled = false;
    private NativeAdLoadingPrioritySetter prioritySetter = null;
    // Loaded ads that no wrapper has claimed yet, handed out in arrival order.
    Queue readyAds = new ArrayDeque<>();
    // Wrappers returned by get() that are still waiting for an ad.
    Queue wrapperQueue = new PriorityQueue<>(1, wrapperComparator);

    // Config-driven pool: the counts come from ConfigManager each time scheduleLoad runs.
    public NativeAdLoadingPool(Context context) {
        this(context, ConfigManager.getInstance(), null);
        this.scheduleLoad();
    }

    public NativeAdLoadingPool(Context context, NativeAdLoadingPrioritySetter prioritySetter) {
        this(context, ConfigManager.getInstance(), prioritySetter);
        this.scheduleLoad();
    }

    // configProvider is null here, so scheduleLoad keeps these manual counts instead of
    // overwriting them from config.
    public NativeAdLoadingPool(Context context, int firstLoadCount, int batchSize, int poolCapacity) {
        this(context, null, null);
        this.firstLoadCount = firstLoadCount;
        this.batchSize = batchSize;
        this.poolCapacity = poolCapacity;
        this.scheduleLoad();
    }

    public NativeAdLoadingPool(Context context, int firstLoadCount, int batchSize, int poolCapacity, NativeAdLoadingPrioritySetter prioritySetter) {
        this(context, null, prioritySetter);
        this.firstLoadCount = firstLoadCount;
        this.batchSize = batchSize;
        this.poolCapacity = poolCapacity;
        this.scheduleLoad();
    }

    private NativeAdLoadingPool(
            Context context,
            ConfigManager configProvider,
            NativeAdLoadingPrioritySetter prioritySetter
    ) {
        // Keeps the application context, so the pool, which can live in a static field, does not
        // hold the caller's context.
        this.appContext = context.getApplicationContext();
        this.configProvider = configProvider;
        this.prioritySetter = prioritySetter;
        if (this.prioritySetter == null) {
            this.prioritySetter = new DefaultNativeAdPrioritySetter();
        }
    }

    /**
     * Schedules for load, some ads if needed
     */
    final void scheduleLoad() {
        try {
            if (this.configProvider != null) {
                // Read on every call, so the counts follow the current config.
                Config config = this.configProvider.getConfig(true, true);
                this.firstLoadCount = Config.getFirstLoadCount(config);
                this.batchSize = Config.getBatchSize(config);
                this.poolCapacity = Config.getPoolCapacity(config);
            }

            synchronized (this) {
                // Checks if we need to increase the Ads ready count
                if (this.readyAds.size() >= this.poolCapacity) {
                    return;
                }

                if (!this.loadScheduled) {
                    this.loadScheduled = true;
                    // For example, with firstLoadCount 5 and batchSize 3, the first request asks
                    // for 5 and later ones for 3; any value above 10, such as 15, is cut to 10.
                    int countRequested = this.loadedCount == 0 ? this.firstLoadCount : this.batchSize;
                    countRequested = Math.min(countRequested, 10);

                    Object[] args = new Object[]{
                            countRequested,
                            this.poolCapacity,
                            this.readyAds.size()
                    };

                    // The listener's callbacks clear loadScheduled and feed the results back into
                    // this pool.
                    NativeAdLoader.getInstance().loadAds(
                            this.appContext,
                            countRequested,
                            false,
                            listener
                    );
                }
            }
        } catch (Throwable e) {
            // Failures are logged and reported but not rethrown, so callers of get() still receive
            // their wrappers.
            Logger.error("NativeAdLoadingPool.scheduleLoad", e);
            ErrorReportingHelper.report(
                    "NativeAdLoadingPool.scheduleLoad",
                    AdFormat.NATIVE,
                    e
            );
        }
    }

    /**
     * Returns the first non destroyed wrapper available, or null if no wrapper has been found.
     */
    final NativeAdWrapper pollAvailableWrapper() {
        synchronized (this) {
            NativeAdWrapper result;

            // Discards destroyed wrappers until a live one appears. For example, a queue of
            // [destroyed, live] returns the live one, and a queue holding only destroyed wrappers
            // ends empty and returns null.
            do {
                result = (NativeAdWrapper) this.wrapperQueue.poll();
                if (result != null && result.isDestroyed()) {
                    result = null;
                }
            } while (result == null && this.wrapperQueue.size() > 0);

            return result;
        }
    }

    // Double-checked locking; once the pool exists, the context passed to later calls is ignored.
    public static NativeAdLoadingPool getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdLoadingPool.class) {
                if (instance == null) {
                    instance = new NativeAdLoadingPool(context);
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public NativeAdWrapper get() {
        List<NativeAdWrapper> wrappers = this.get(1);
        // get(1) yields an empty list only when an exception is caught before its one wrapper is
        // added.
        if (wrappers.isEmpty()) {
            return null;
        }
        return wrappers.get(0);
    }

    public List<NativeAdWrapper> get(int count) {
        // Starts as an empty list so the catch path still returns a list.
        List<NativeAdWrapper> result = Collections.emptyList();

        try {
            synchronized (this) {
                result = new ArrayList<>();
                if (count <= 0) {
                    // Returning here also skips the scheduleLoad call below.
                    return result;
                }

                List<NativeAdWrapper> newWrappers = new ArrayList<>();

                // For example, count 3 with one ready ad gives the first wrapper that ad and
                // queues the other two to wait for loads.
                for (int i = 0; i < count; i++) {
                    NativeAdWrapper nw = new NativeAdWrapper();
                    NativeAd na = (NativeAd) this.readyAds.poll();
                    if (na != null) {
                        nw.setNativeAd(na);
                    } else {
                        newWrappers.add(nw); // this wrapper needs to get its ad
                    }
                    result.add(nw);
                }

                if (newWrappers.size() > 0) {
                    // Sets the priority of the new wrappers that are being added to the list
                    this.prioritySetter.setPrioritiesForNewWrappers(
                            this.loadedCount,
                            this.wrapperQueue,
                            newWrappers
                    );
                    this.wrapperQueue.addAll(newWrappers);
                }
            }
        } catch (Throwable e) {
            Logger.error("NativeAdLoadingPool.get", e);
            ErrorReportingHelper.report(
                    "NativeAdLoadingPool.get",
                    AdFormat.NATIVE,
                    e
            );
        }

        // schedules a load to ensure the pool is replenished
        this.scheduleLoad();

        return result;
    }

    private final BribeTraNativeEventListener listener = new BribeTraNativeEventListener() {

        @Override
        public final void onAdClicked(NativeAd nativeAd) {
            // Only delegates to the base listener; clicks do not change pool state.
            super.onAdClicked(nativeAd);
        }

        @Override
        public final void onAdLoaded(List<NativeAd> nativeAds) {
            try {
                synchronized (NativeAdLoadingPool.this) {
                    // Cleared first so the scheduleLoad call at the end can issue the next
                    // request.
                    NativeAdLoadingPool.this.loadScheduled = false;

                    NativeAdLoadingPool.this.loadedCount += nativeAds.size();

                    for (int i = 0; i < nativeAds.size(); ++i) {
                        // Waiting wrappers are served before readyAds grows. For example, 3 ads
                        // with one live waiting wrapper give 1 ad to that wrapper and put 2 in
                        // readyAds. The lock is already held here, and pollAvailableWrapper takes
                        // the same monitor again.
                        NativeAdWrapper nw = pollAvailableWrapper();
                        if (nw != null) {
                            // assign ad to the waiting wrapper
                            nw.setNativeAd(nativeAds.get(i));
                        } else {
                            // prepare the ad to be used with the next wrapper that will be returned
                            // in get()
                            NativeAdLoadingPool.this.readyAds.add(nativeAds.get(i));
                        }
                    }

                    Object[] args = new Object[]{
                            NativeAdLoadingPool.this.readyAds.size()
                    };
                }
            } catch (Throwable e) {
                Logger.error("NativeAdLoadingPool#BribeTraNativeEventListener.onAdLoaded", e);
                ErrorReportingHelper.report(
                        "NativeAdLoadingPool#BribeTraNativeEventListener.onAdLoaded",
                        AdFormat.NATIVE,
                        e
                );
            }

            // Runs outside the lock, even after a caught failure, to top up the pool toward
            // poolCapacity.
            NativeAdLoadingPool.this.scheduleLoad();
        }

        @Override
        public final void onLoadError(final String message) {
            try {
                synchronized (NativeAdLoadingPool.this) {
                    // Clears the flag but schedules nothing; the next get() call starts a new
                    // request.
                    NativeAdLoadingPool.this.loadScheduled = false;

                    // notify each waiting wrapper of the error through its handler
                    while (!NativeAdLoadingPool.this.wrapperQueue.isEmpty()) {
                        // Drains the whole queue, destroyed wrappers included, and posts each
                        // error to that wrapper's own handler instead of running it under this
                        // lock.
                        NativeAdWrapper nw = (NativeAdWrapper)
                                NativeAdLoadingPool.this.wrapperQueue.poll();

                        ThreadHelper.post(
                                nw.handler,
                                new NativeAdWrapperLoadErrorRunnable(nw, message)
                        );
                    }
                }
            } catch (Throwable e) {
                Logger.error("NativeAdLoadingPool#BribeTraNativeEventListener.onLoadError", e);
                ErrorReportingHelper.report(
                        "NativeAdLoadingPool#BribeTraNativeEventListener.onLoadError",
                        AdFormat.NATIVE,
                        e
                );
            }
        }
    };
}
