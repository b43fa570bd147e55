/*
 * Starts a direct recording on the set-top box through SoapCommandSender and reports the outcome
 * to observers as a DownloadedItem. startDownload stores the programme and a four-slot tag array.
 * onDownloadFinished then uses them to write the RecordingCache and to tag the item it sends, so
 * it must follow startDownload. Errors from the decoder arrive through onError as a failed item.
 */
package com.welravel.android.skyplus.shared.model;

import com.welravel.android.skyplus.component.stb.SoapCommandSender;
import com.welravel.android.skyplus.component.stb.decoder.StbErrorListener;
import com.welravel.android.skyplus.component.stb.decoder.UpnpDirectRecordingDecoder;
import com.welravel.android.skyplus.shared.cache.RecordingCache;
import com.welravel.android.skyplus.shared.guide.ChannelDetails;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.lormerio.DownloadedItem;

public final class DownloadModel extends SkyPlusBaseModel implements StbErrorListener {

	private final RecordingCache recordingCache;

	private final SoapCommandSender downloader;

	private ChannelDetails downloadItem;
	private String programmeId;
	private Integer[] tags;

	//----------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------

	public DownloadModel(SharedState mSharedState, RecordingCache recordingCache,
			SoapCommandSender downloader) {
		super(mSharedState);
		new StringBuilder("SKY: ").append(getClass().getSimpleName());
		this.recordingCache = recordingCache;
		this.downloader = downloader;

	}

	@Override
	public final void onError(ErrorCode errorCode, String errorDescription, int code, String uri) {

		// Any error sends observers a failed DownloadedItem. The error details are not passed on.
		DownloadedItem dm = new DownloadedItem(DownloadedItem.FAILED);
		notifyObserver(dm);

	}

	//----------------------------------------------------------

	public final void startDownload(ChannelDetails diDetails, long programDetailId, int channelLCN,
			int programId, String upnpProgrammeId) {
		this.downloadItem = diDetails;
		this.programmeId = upnpProgrammeId;
		// Tags become [0, 1 if a UPnP programme id was given else 0, 1, 1]; for a null id that is
		// [0, 0, 1, 1].
		this.tags = new Integer[4];
		this.tags[0] = 0;
		this.tags[1] = upnpProgrammeId != null ? 1 : 0;
		this.tags[2] = 1;
		this.tags[3] = 1;
		// The decoder is handed this model as its StbErrorListener, which is how failures reach
		// onError.
		downloader.createRecordSchedule(new UpnpDirectRecordingDecoder(this), diDetails.channelId,
				diDetails.eventId, diDetails.startTime, programDetailId, 1, upnpProgrammeId);
	}

	public final void onDownloadFinished(boolean success) {
		if (success) {
			// startDownload always sets tags[2] to 1, so success always stores the recording. The
			// series flag is true only when a programme id was given, and eventId fills the title
			// part of the cache key.
			if (this.tags[2] == 1) {
				this.recordingCache.putRecorded(this.downloadItem.channelId,
						this.downloadItem.eventId, this.downloadItem.startTime,
						this.programmeId != null);
			}
			mDataModelDownloadedItem = new DownloadedItem();
		}
		else {
			// A failure sends a FAILED item. Both outcomes carry the same tags array.
			mDataModelDownloadedItem = new DownloadedItem(DownloadedItem.FAILED);
		}
		mDataModelDownloadedItem.setTag(this.tags);
		notifyObserver(mDataModelDownloadedItem);
	}
}
