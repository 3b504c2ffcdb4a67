package com.taldevo.webphone.services

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.protobuf.ByteString
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.common.services.appfilter.getAppFilterRepository
import com.taldevo.diagnostics.apps.AppsRegistry
import com.taldevo.diagnostics.apps.model.AppFilterOption
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.apps.AppInfo
import com.taldevo.proto.rpc.services.apps.Apps
import com.taldevo.proto.rpc.services.apps.AppsRequest
import com.taldevo.proto.rpc.services.apps.AppsResponse
import com.taldevo.proto.rpc.services.apps.PackageNotificationGetMutedPackagesResponse
import com.taldevo.proto.rpc.services.apps.PackageNotificationMuteRequest
import com.taldevo.proto.rpc.services.apps.PackageRequest
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.common.Image
import com.taldevo.webphone.services.session.SessionService

/**
 * Installed apps for the PC: the list, icons, launching, and which apps' notifications are muted
 * (the app filter). Calls run on the given looper.
 */
class AppsServiceImpl(
    private val context: Context,
    private val registry: AppsRegistry,
    looper: Looper
) : Apps(), SessionService {

    companion object {
        private const val TAG = "AppsServiceImpl"
    }

    private val handler = Handler(looper)

    override fun getApps(controller: RpcController?, request: AppsRequest, done: RpcCallback<AppsResponse>) {
        handler.post {
            val filter = if (request.withSystem) AppFilterOption.FILTER_WITH_SYSTEM else AppFilterOption.FILTER_WITHOUT_SYSTEM
            val apps = registry.getApps(context, filter).map {
                AppInfo.newBuilder()
                    .setPackageName(it.packageName)
                    .setName(it.name)
                    .setVersionName(registry.getVersionName(context, it.packageName).orEmpty())
                    .setSystem(it.isSystemApp)
                    .build()
            }
            Logger.log(TAG, "getApps: ${apps.size}")
            done.run(AppsResponse.newBuilder().addAllApps(apps).build())
        }
    }

    override fun getAppIcon(controller: RpcController?, request: PackageRequest, done: RpcCallback<Image>) {
        handler.post {
            val png = registry.getIconPng(context, request.packageName)
            val image = Image.newBuilder().setType(Image.MimeType.PNG)
            if (png != null) image.data = ByteString.copyFrom(png)
            done.run(image.build())
        }
    }

    override fun openApp(controller: RpcController?, request: PackageRequest, done: RpcCallback<Empty>) {
        handler.post {
            if (!registry.open(context, request.packageName)) {
                Logger.log(TAG, "openApp: no launcher for ${request.packageName}")
            }
            done.run(Empty.getDefaultInstance())
        }
    }

    override fun packageNotificationSetMuted(
        controller: RpcController?,
        request: PackageNotificationMuteRequest,
        done: RpcCallback<Empty>
    ) {
        handler.post {
            getAppFilterRepository(context).updateFilter(request.packageName, !request.muted)
            done.run(Empty.getDefaultInstance())
        }
    }

    override fun packageNotificationGetMutedPackages(
        controller: RpcController?,
        request: Empty,
        done: RpcCallback<PackageNotificationGetMutedPackagesResponse>
    ) {
        handler.post {
            done.run(
                PackageNotificationGetMutedPackagesResponse.newBuilder()
                    .addAllPackageNames(getAppFilterRepository(context).getPackages())
                    .build()
            )
        }
    }

    override fun addSessionListener(sessionListener: SessionService.SessionListener) {
        // Nothing to set up; the service is ready once its looper runs.
        handler.post { sessionListener.onSessionEvent() }
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}
