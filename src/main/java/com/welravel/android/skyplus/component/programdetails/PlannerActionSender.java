package com.welravel.android.skyplus.component.programdetails;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.SoapCommandSender;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;
import com.welravel.tvservices.datatypes.EpgProgram;
import com.welravel.tvservices.ondemand.EPGAssetDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class PlannerActionSender {
    private PlannerActionListener listener = null;
    /**
     * The box client is fetched once, when the sender is created, and is used for every request.
     */
    private SoapCommandSender recordingManager = Suggestion.getAppComponent().getStbClient();

    public PlannerActionSender(PlannerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the raw template and substitutes the arguments in order with String.format, so the
     * template's placeholders must match the number and types of the arguments.
     */
    private static String getFormattedRaw(int rawId, Object... args) {
        return String.format(SkyPlusUtils.readRawResource(rawId), args);
    }

    /**
     * Wraps an id or link in the create-scheduled-recording template. A null input gives null, and
     * callers then send nothing.
     */
    private String formatCommand(String recordingCommand) {
        String cmd = null;
        if (recordingCommand != null) {
            cmd = getFormattedRaw(R.raw.createscheduledrecording, recordingCommand);
        }
        return cmd;
    }

    /**
     * The SOAP action travels as the SOAPACTION header. The request is sent first and the listener
     * is notified afterwards, so onRequestSent fires once per dispatch, before any response
     * arrives.
     */
    private void sendSoapRequest(ResponseCallback<?> callback, String soapAction, String url, String commandToSend, PlannerAction action) {
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("SOAPACTION", soapAction);
        this.recordingManager.sendSoap(extraHeaders, callback, url, commandToSend, null);
        if (this.listener != null) {
            this.listener.onRequestSent();
        }
    }

    public final void cancelRecording(PlannerProperties plannerItem) {
        // The recording task is identified by the planner item's formatted code.
        String cmd = getFormattedRaw(R.raw.disablerecordtask, plannerItem.formatRtCode());
        if (cmd != null) {
            String url = this.recordingManager.getRecordingUrl();
            PlannerAction plannerAction = PlannerAction.CANCEL_RECORDING;
            sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, plannerAction), "\"urn:schemas-nds-com:service:SkyBook:2#DisableRecordTask\"", url, cmd, plannerAction);
        }
    }

    public final void enableRecordTask(PlannerProperties plannerItem, PlannerAction action) {
        String cmd = getFormattedRaw(R.raw.enablerecordtask, plannerItem.formatRtCode());
        if (cmd != null) {
            sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, action), "\"urn:schemas-nds-com:service:SkyBook:2#EnableRecordTask\"", this.recordingManager.getRecordingUrl(), cmd, action);
        }
    }

    /**
     * Linking and unlinking use different templates, SOAP actions and PlannerAction values.
     * Linking also passes retryCount, boxed to Integer, as the first template argument.
     */
    public final void setSeriesLink(PlannerProperties plannerItem, boolean doLink) {
        String soapAction;
        String cmd = null;
        PlannerAction action;
        if (doLink) {
            cmd = getFormattedRaw(R.raw.createrecordschedule_serieslinkon, Integer.valueOf(plannerItem.retryCount), plannerItem.formatRtCode());
            soapAction = "\"urn:schemas-nds-com:service:SkyBook:2#CreateRecordSchedule\"";
            action = PlannerAction.ADD_SERIES_LINK;
        } else {
            cmd = getFormattedRaw(R.raw.unlinkrecordtask, plannerItem.formatRtCode());
            soapAction = "\"urn:schemas-nds-com:service:SkyBook:2#X_NDS_UnlinkRecordTask\"";
            action = PlannerAction.REMOVE_SERIES_LINK;
        }
        if (cmd != null) {
            sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, action), soapAction, this.recordingManager.getRecordingUrl(), cmd, action);
        }
    }

    public final void scheduleRecording(EpgProgram epgEvent, ScheduleType type, boolean series) {
        String idStr = null;
        PlannerAction action;
        if (epgEvent != null) {
            // startTime is in seconds. Multiplying by 1000L keeps the product in long, whereas an
            // int product would overflow for epoch-second values.
            Date dt = new Date(epgEvent.startTime * 1000L);
            SimpleDateFormat hmsFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.UK);
            idStr = hmsFormat.format(dt);
            // The duration is formatted as a time of day at the epoch in UTC, so 5400 seconds
            // gives PT01H30M00S. HH counts hours of the day, so the result covers only durations
            // under 24 hours.
            dt.setTime(epgEvent.lengthSeconds * 1000L);
            SimpleDateFormat ms = new SimpleDateFormat("'PT'HH'H'mm'M'ss'S'", Locale.UK);
            ms.setTimeZone(TimeZone.getTimeZone("UTC"));
            String ms2 = ms.format(dt);
            String hexChannel = Integer.toHexString(epgEvent.channelId);
            String hexEvent = Integer.toHexString(epgEvent.eventId);
            if (series) {
                // For series requests, serviceId in hex is sent as the series id.
                String hexSeries = Integer.toHexString(epgEvent.serviceId);
                // The separators are written as "&amp;amp;" and reach the XML template unchanged.
                idStr = String.format(Locale.UK, "xsi://%s;%s~%s--%s?keep=0&amp;amp;type=%d&amp;amp;seriesID=%s", new Object[]{hexChannel, hexEvent, idStr, ms2, Integer.valueOf(type.ordinal()), hexSeries});
            } else {
                idStr = String.format(Locale.UK, "xsi://%s;%s~%s--%s?keep=0&amp;amp;type=%d", new Object[]{hexChannel, hexEvent, idStr, ms2, Integer.valueOf(type.ordinal())});
            }
        }
        if (idStr != null) {
            String formattedCommand = formatCommand(idStr);
            if (formattedCommand != null) {
                String url = this.recordingManager.getRecordingUrl();
                // Reminders and recordings use the same template and SOAP action. Only the
                // PlannerAction given to the handler and the type ordinal inside the id differ.
                if (type.equals(ScheduleType.CREATE_RECORD_SCHEDULE_REMIND)) {
                    action = series ? PlannerAction.REMIND_SERIES : PlannerAction.REMIND_ONCE;
                    sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, action), "\"urn:schemas-nds-com:service:SkyBook:2#CreateRecordSchedule\"", url, formattedCommand, action);
                    return;
                }
                action = series ? PlannerAction.RECORD_SERIES : PlannerAction.RECORD_ONCE;
                sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, action), "\"urn:schemas-nds-com:service:SkyBook:2#CreateRecordSchedule\"", url, formattedCommand, action);
            }
        }
    }

    /**
     * Sends the asset's download link itself as the id. Nothing is sent when the asset or its link
     * is null.
     */
    public final void startDownload(EPGAssetDetails epgEvent) {
        String link = null;
        if (epgEvent != null) {
            link = epgEvent.getDownloadLink();
        }
        if (link != null) {
            String formattedCommand = formatCommand(link);
            if (formattedCommand != null) {
                PlannerAction action = PlannerAction.DOWNLOAD;
                sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, action), "\"urn:schemas-nds-com:service:SkyBook:2#CreateRecordSchedule\"", this.recordingManager.getRecordingUrl(), formattedCommand, action);
            }
        }
    }

    /**
     * Uses the browse service's control URL rather than the recording URL.
     */
    public final void deleteObject(String objectId, PlannerAction action) {
        if (objectId != null) {
            String cmd = null;
            if (objectId != null) {
                cmd = getFormattedRaw(R.raw.destroyobject, objectId);
            }
            if (cmd != null) {
                sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, action), "\"urn:schemas-nds-com:service:SkyBrowse:2#DestroyObject\"", this.recordingManager.getControlUrl(), cmd, action);
            }
        }
    }

    /**
     * Sends the same DisableRecordTask request as cancelRecording; only the reported action
     * differs.
     */
    public final void cancelDownload(PlannerProperties plannerItem) {
        String cmd = getFormattedRaw(R.raw.disablerecordtask, plannerItem.formatRtCode());
        if (cmd != null) {
            PlannerAction plannerAction = PlannerAction.CANCEL_DOWNLOAD;
            sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, plannerAction), "\"urn:schemas-nds-com:service:SkyBook:2#DisableRecordTask\"", this.recordingManager.getRecordingUrl(), cmd, plannerAction);
        }
    }

    public final void scheduleFromPlanner(PlannerProperties plannerItem, PlannerAction plannerAction) {
        String idStr = null;
        if (plannerItem != null) {
            Date dt = new Date(plannerItem.scheduleTime);
            SimpleDateFormat hmsFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.UK);
            idStr = hmsFormat.format(dt);
            // sizeBytes holds the scheduled duration in milliseconds.
            dt.setTime(plannerItem.sizeBytes);
            SimpleDateFormat ms = new SimpleDateFormat("'PT'HH'H'mm'M'ss'S'", Locale.UK);
            ms.setTimeZone(TimeZone.getTimeZone("UTC"));
            String ms2 = ms.format(dt);
            String hexChannel = Integer.toHexString(Integer.parseInt(plannerItem.objectId));
            String hexEvent = Integer.toHexString(Integer.parseInt(plannerItem.subtitle));
            // isHd selects the series form of the id, with retryCount in hex as the series id.
            if (plannerItem.isHd) {
                String hexSeries = Integer.toHexString(plannerItem.retryCount);
                idStr = String.format(Locale.UK, "xsi://%s;%s~%s--%s?keep=0&amp;amp;type=%d&amp;amp;seriesID=%s", new Object[]{hexChannel, hexEvent, idStr, ms2, Integer.valueOf(ScheduleType.CREATE_RECORD_SCHEDULE_RECORD.ordinal()), hexSeries});
            } else {
                idStr = String.format(Locale.UK, "xsi://%s;%s~%s--%s?keep=0&amp;amp;type=%d", new Object[]{hexChannel, hexEvent, idStr, ms2, Integer.valueOf(ScheduleType.CREATE_RECORD_SCHEDULE_RECORD.ordinal())});
            }
        }
        if (idStr != null) {
            String formattedCommand = formatCommand(idStr);
            if (formattedCommand != null) {
                sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, plannerAction), "\"urn:schemas-nds-com:service:SkyBook:2#CreateRecordSchedule\"", this.recordingManager.getRecordingUrl(), formattedCommand, plannerAction);
            }
        }
    }

    /**
     * Same steps as deleteObject, but it asks the browse service to remove the content.
     */
    public final void archiveObject(String objectId, PlannerAction action) {
        if (objectId != null) {
            String cmd = null;
            if (objectId != null) {
                cmd = getFormattedRaw(R.raw.archiveobject, objectId);
            }
            if (cmd != null) {
                sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, action), "\"urn:schemas-nds-com:service:SkyBrowse:2#X_NDS_RemoveContent\"", this.recordingManager.getControlUrl(), cmd, action);
            }
        }
    }

    /**
     * Null or empty URIs are ignored; the request goes to the play URL.
     */
    public final void playUri(String uri, PlannerAction action) {
        if (uri != null && uri.length() > 0) {
            String cmd = getFormattedRaw(R.raw.setavtransporturi, uri);
            if (cmd != null) {
                String url = this.recordingManager.getPlayUrl();
                sendSoapRequest(new ProgramDetailsXmlHandler(this.listener, action), "\"urn:schemas-nds-com:service:SkyPlay:2#SetAVTransportURI\"", url, cmd, action);
            }
        }
    }
}
