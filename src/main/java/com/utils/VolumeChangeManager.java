/*
 * Reads and sets the music stream volume as a fraction of the device maximum, using the activity
 * held by Cocos2dxHelper. With no activity, GetCurrentVolume returns 1.0 and SetCurrentVolume does
 * nothing.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import org.cocos2dx.lib.Cocos2dxHelper;

public class VolumeChangeManager
{
    public static float GetCurrentVolume()
    {
        Activity crtAct = Cocos2dxHelper.getActivity();
        if(crtAct != null)
        {
            // 获取AudioManager引用
            AudioManager mAudioManager = (AudioManager) crtAct.getSystemService(Context.AUDIO_SERVICE);
            // 获取最大音乐音量
            int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Log.d("max value is :" + streamMaxVolume);
            //获取当前音乐音量
            int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.d("current value is :" + streamVolume);
            // For example, 7 out of a maximum of 15 gives about 0.467; a maximum of 0 falls
            // through to 1.0 rather than dividing by zero.
            if(streamMaxVolume != 0)
            {
               return (float)streamVolume / streamMaxVolume;
            }
        }

        return 1.0f;
    }

    public static void SetCurrentVolume(float volume)
    {
        // Negative values are ignored; values above 1 are clamped further down.
        if(volume < 0){
            return;
        }

        Activity crtAct = Cocos2dxHelper.getActivity();
        if(crtAct != null)
        {
            // 获取AudioManager引用
            AudioManager mAudioManager = (AudioManager) crtAct.getSystemService(Context.AUDIO_SERVICE);
            // 获取最大音乐音量
            int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Log.d("max value is :" + streamMaxVolume);

            /**
             * volume的范围是在0-1的范围内
             */
            int setVolume = (int)Math.ceil(streamMaxVolume * volume);
            // The ceil call rounds up, so any positive fraction sets at least step 1. With max 15,
            // 0.5 gives ceil(7.5) = 8, while 2.0 gives 30, which is clamped to 15.
            if(setVolume > streamMaxVolume)
            {
                setVolume = streamMaxVolume;
            }
            // Flags 0 changes the level without showing volume UI or playing a sound.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
        }
    }
}
