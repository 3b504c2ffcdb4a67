package com.taldevo.webphone.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.PersistableBundle;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.GrantTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The system's part for the app's background jobs: JobScheduler keeps the work the app enqueues
 * (Robolectric's drops it), and runs a job as the system does, handing a JobIntentService its
 * work through the job engine's binder and a JobService its parameters. Also the device state
 * the mirroring jobs need: a signed-in user and a paired PC.
 */
public final class SystemJobs {
    private static final Map<Integer, Deque<JobWorkItem>> WORK = new ConcurrentHashMap<>();

    private SystemJobs() {
    }

    /** JobScheduler that keeps the enqueued work per job id, as the system does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            WORK.computeIfAbsent(job.getId(), id -> new ArrayDeque<>()).add(work);
            return super.enqueue(job, work);
        }
    }

    public static void reset() {
        WORK.clear();
    }

    /** The intents enqueued for the job and not run yet. */
    public static List<Intent> work(int jobId) {
        List<Intent> intents = new ArrayList<>();
        for (JobWorkItem item : WORK.getOrDefault(jobId, new ArrayDeque<>())) {
            intents.add(item.getIntent());
        }
        return intents;
    }

    public static JobInfo pending(int jobId) {
        return scheduler().getPendingJob(jobId);
    }

    /** Starts the JobIntentService's job and waits until it has taken and finished all its work. */
    public static void runWork(Class<? extends Service> serviceClass, int jobId) throws Exception {
        Deque<JobWorkItem> queue = WORK.remove(jobId);
        CountDownLatch drained = new CountDownLatch(1);
        IJobCallback callback = new IJobCallback.Default() {
            @Override
            public JobWorkItem dequeueWork(int id) {
                JobWorkItem next = queue == null ? null : queue.poll();
                if (next == null) {
                    drained.countDown();
                }
                return next;
            }

            @Override
            public boolean completeWork(int id, int workId) {
                return true;
            }
        };
        Service service = Robolectric.buildService(serviceClass).create().get();
        IJobService engine = IJobService.Stub.asInterface(service.onBind(new Intent()));
        engine.startJob(parameters(callback, jobId, new PersistableBundle()));
        for (int i = 0; i < 300 && drained.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            drained.await(50, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the scheduled JobService job with the extras it was scheduled with. */
    public static boolean runJob(Class<? extends JobService> serviceClass, int jobId) {
        JobInfo job = pending(jobId);
        scheduler().cancel(jobId);
        JobService service = Robolectric.buildService(serviceClass).create().get();
        return service.onStartJob(parameters(new IJobCallback.Default(), jobId, job.getExtras()));
    }

    /** The parameters hand the callback over as the job engine's binder (getCallback reads it). */
    private static JobParameters parameters(IJobCallback callback, int jobId, PersistableBundle extras) {
        Binder engine = new Binder();
        engine.attachInterface(callback, "android.app.job.IJobCallback");
        return new JobParameters(engine, null, jobId, extras, null, null, 0, false, false, false,
                new Uri[0], new String[0], null);
    }

    private static JobScheduler scheduler() {
        Context context = ApplicationProvider.getApplicationContext();
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** A user signed in with an access token valid for an hour, and a paired PC. */
    public static void signInAndPair(Context context) {
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("http://127.0.0.1/idp/auth"), Uri.parse("http://127.0.0.1/idp/token"));
        TokenRequest request = new TokenRequest.Builder(config, "phone")
                .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build();
        TokenResponse tokens = new TokenResponse.Builder(request).setTokenType("Bearer")
                .setAccessToken("access").setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000L)
                .build();
        AuthStateManager auth = AuthStateManager.getInstance(context);
        auth.replaceState(new AuthState(config));
        auth.updateWithTokenResponse(tokens, null);
        new DefaultPairingStore().setToken("pc-client-1");
    }
}
