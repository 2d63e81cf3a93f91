/*
 * Runs media playback as a foreground service whose notification and media session mirror a shared
 * player. Callers go through controlPlayer, which packs an action and optional extras into an
 * intent. onStartCommand reads that intent, forwards play, pause and stop to the media session's
 * transport controls, whose callback drives the player, and then rebuilds the notification. The
 * player and current channel name live in the companion, so code outside the service shares them,
 * and onDestroy clears them. onCreate posts the foreground notification and takes a wake lock
 * before any command is handled.
 */
package com.vellelia.tv

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media3.common.Player

class PlayerService : Service() {
    /**
     * Created in onCreate; onStartCommand, updateNotification and createNotification all read it,
     * so none of them may run before onCreate.
     */
    lateinit var mediaSession: MediaSessionCompat
    lateinit var notificationManager: NotificationManager
    /**
     * Partial wake lock taken in onCreate and held until onDestroy releases it.
     */
    lateinit var wakeLock: PowerManager.WakeLock

    companion object {
        /**
         * The service only assigns null here, in onDestroy; every use goes through a safe call, so
         * commands do nothing to playback while it is null.
         */
        @JvmField
        var player: Player? = null
        /**
         * Last channel name received; wherever it is read, null falls back to the fixed default
         * title.
         */
        var currentChannelName: String? = null

        /**
         * Servise verilen eylemi gönderir; oynatma ve kanal bilgisi güncellemesi ön plan servisi olarak başlatılır
         */
        @JvmStatic
        fun controlPlayer(context: Context?, action: String, channelName: String?, playUrl: String?) {
            val intent = Intent(context, PlayerService::class.java)
            intent.action = action
            if (channelName != null) {
                intent.putExtra("CHANNEL_NAME", channelName)
            }
            if (playUrl != null) {
                intent.putExtra("PLAY_URL", playUrl)
            }
            // Play and channel-info updates use startForegroundService, which obliges the service
            // to call startForeground soon; onCreate and onStartCommand both do so with
            // notification id 1. A null context makes the whole call do nothing.
            if (action == "com.vellelia.tv.ACTION_PLAY" || action == "com.vellelia.tv.ACTION_UPDATE_CHANNEL_INFO") {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }
    }


    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        // Bildirim kanalı oluştur
        val channel = NotificationChannel(
            "playback_channel",
            "Oynatma Kanalı",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Medya oynatma bildirimleri için kanal"
            // No sound or vibration, so each notify for a state change stays silent.
            setSound(null, null)
            enableVibration(false)
        }
        val nm = getSystemService(NotificationManager::class.java)
        nm.createNotificationChannel(channel)

        // MediaSession başlat
        mediaSession = MediaSessionCompat(this, "PlayerMediaSession", null, null).apply {
            setActive(true)
            // The session starts as PLAYING at position 0 and speed 1 before any player state is
            // known; updateNotification overwrites this on the next command.
            setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f)
                    .setActions(
                        PlaybackStateCompat.ACTION_PLAY or
                                PlaybackStateCompat.ACTION_PAUSE or
                                PlaybackStateCompat.ACTION_STOP
                    )
                    .build()
            )

            setCallback(object : MediaSessionCompat.Callback() {
                override fun onPlay() {
                    // A null player gives null here, not false, so play is skipped. An already
                    // playing player is also left alone, and then no notification is posted.
                    if (player?.isPlaying == false) {
                        player?.play()
                        val name = currentChannelName ?: "Güneş TV"
                        updateNotification(PlaybackStateCompat.STATE_PLAYING, name, "Oynatılıyor")
                    }
                }
                override fun onPause() {
                    player?.let {
                        it.pause()
                        val name = currentChannelName ?: "Güneş TV"
                        updateNotification(PlaybackStateCompat.STATE_PAUSED, name, "Duraklatıldı")
                    }
                }
                // Removing the foreground notification and calling stopSelf leads to onDestroy,
                // which releases the session, the player and the wake lock.
                override fun onStop() {
                    player?.stop()
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            }, null)
        }

        notificationManager = getSystemService(NotificationManager::class.java)

        val channelName = currentChannelName ?: "Güneş TV"
        val notification = createNotification(channelName, "Oynatılıyor")
        // Id 1 is reused by updateNotification, onStartCommand and the cancel in onDestroy, so
        // each of them replaces or removes this same notification.
        startForeground(1, notification)

        // WakeLock
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "PlayerService::WakeLock"
        )
        // Acquired without a timeout, so the CPU stays awake until onDestroy releases the lock.
        wakeLock.acquire()
    }


    override fun onDestroy() {
        super.onDestroy()
        mediaSession.release()
        player?.apply {
            if (isPlaying) stop()
            release()
        }

        player = null
        // Clearing the companion fields means a later service instance starts with no player and
        // the default title.
        currentChannelName = null
        if (wakeLock.isHeld) wakeLock.release()
        notificationManager.cancel(1)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart can deliver a null intent; then both extras are null and the action
        // falls to the else branch, which reads the player's isPlaying.
        val channelName = intent?.getStringExtra("CHANNEL_NAME")
        val playUrl = intent?.getStringExtra("PLAY_URL")

        // Yalnızca yeni bir kanal adı geldiğinde currentChannelName güncellenir
        if (channelName != null) {
            PlayerService.currentChannelName = channelName
        }

        // currentChannelName null ise varsayılan "Güneş TV"
        val current = PlayerService.currentChannelName ?: "Güneş TV"

        // Example: UPDATE_CHANNEL_INFO with CHANNEL_NAME set while the player has playWhenReady
        // true yields STATE_PLAYING and the text Oynatılıyor; with no player it yields
        // STATE_PAUSED and Duraklatıldı.
        val playbackState = when (intent?.action) {
            "com.vellelia.tv.ACTION_PLAY" -> {
                // Transport controls route to the session callback set in onCreate, which acts on
                // the player and may post its own notification; this method then posts one again
                // with the state chosen here.
                mediaSession.controller.transportControls.play()
                PlaybackStateCompat.STATE_PLAYING
            }
            "com.vellelia.tv.ACTION_PAUSE" -> {
                mediaSession.controller.transportControls.pause()
                PlaybackStateCompat.STATE_PAUSED
            }
            "com.vellelia.tv.ACTION_STOP" -> {
                mediaSession.controller.transportControls.stop()
                // Returns before the notification code, so stop does not repost the notification
                // that onStop removed; START_NOT_STICKY keeps the system from restarting the
                // service.
                return START_NOT_STICKY
            }
            "com.vellelia.tv.ACTION_UPDATE_CHANNEL_INFO" -> {
                // A null player counts as paused; a channel that is still buffering counts as playing.
                if (player?.playWhenReady == true) PlaybackStateCompat.STATE_PLAYING
                else PlaybackStateCompat.STATE_PAUSED
            }
            else -> {
                if (player?.isPlaying == true) PlaybackStateCompat.STATE_PLAYING
                else PlaybackStateCompat.STATE_PAUSED
            }
        }

        // Bildirimi güncelle
        val stateText = when (intent?.action) {
            "com.vellelia.tv.ACTION_PAUSE" -> "Duraklatıldı"
            "com.vellelia.tv.ACTION_UPDATE_CHANNEL_INFO" ->
                if (playbackState == PlaybackStateCompat.STATE_PLAYING) "Oynatılıyor" else "Duraklatıldı"
            else -> "Oynatılıyor"
        }
        updateNotification(playbackState, current, stateText)
        // Calling startForeground again with the same id replaces the foreground notification with
        // the current title and status, which meets the startForegroundService requirement for
        // each play or channel update.
        startForeground(1, createNotification(current, stateText))

        return START_STICKY
    }

    /**
     * Bildirimi güncelle
     */
    fun updateNotification(state: Int, channelName: String, status: String) {
        // Playback state güncelle
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, 0, 1f)
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_STOP
                )
                .build()
        )

        // Metadata güncelle
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, channelName)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Güneş TV")
                .build()
        )

        // The playback state always carries position 0 and speed 1 and the metadata artist is
        // fixed, so only the title and state differ between calls.
        notificationManager.notify(1, createNotification(channelName, status))
    }

    /**
     * Bildirim oluştur
     */
    fun createNotification(channelName: String, status: String): Notification {
        // Activity intent'i
        val activityIntent = PendingIntent.getActivity(
            this, 0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // setPackage limits each broadcast to this app's own package.
        val playIntent = Intent("com.vellelia.tv.ACTION_PLAY").apply { setPackage(packageName) }
        val pauseIntent = Intent("com.vellelia.tv.ACTION_PAUSE").apply { setPackage(packageName) }
        val stopIntent = Intent("com.vellelia.tv.ACTION_STOP").apply { setPackage(packageName) }
        // Request codes 0, 1 and 2 keep the three PendingIntents separate. FLAG_UPDATE_CURRENT
        // refreshes an existing one instead of creating another, and FLAG_IMMUTABLE stops holders
        // of the notification from altering the intent.
        val playPending = PendingIntent.getBroadcast(this, 0, playIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val pausePending = PendingIntent.getBroadcast(this, 1, pauseIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val stopPending = PendingIntent.getBroadcast(this, 2, stopIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Compact view indices 0, 1 and 2 refer to the actions in the order they are added (play,
        // pause, stop), so reordering the addAction calls changes the compact buttons; tapping the
        // body opens MainActivity.
        return NotificationCompat.Builder(this, "playback_channel")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(channelName)
            .setContentText(status)
            .setContentIntent(activityIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(
                MediaStyle() // androidx.media.app.NotificationCompat.MediaStyle
                    .setMediaSession(mediaSession.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )
            .addAction(android.R.drawable.ic_media_play, "Play", playPending)
            .addAction(android.R.drawable.ic_media_pause, "Pause", pausePending)
            .addAction(android.R.drawable.ic_delete, "Stop", stopPending)
            .build()
    }


}
