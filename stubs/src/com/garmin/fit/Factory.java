// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * Makes messages and fields from the profile templates that the message classes hold.
 */
public class Factory {

   /**
    * An empty message of the given number; its fields come from the profile as they are set.
    */
   public static Mesg createMesg(int num) {
      Mesg template = getTemplate(num);
      return new Mesg(template == null ? "unknown" : template.name, num);
   }

   /**
    * A copy of the profile field, or null when the profile does not know it.
    */
   public static Field createField(int mesgNum, int fieldNum) {
      Mesg template = getTemplate(mesgNum);
      Field field = template == null ? null : template.getField(fieldNum);
      return field == null ? null : new Field(field);
   }

   /**
    * Message numbers missing from this switch give null here, so createMesg names them "unknown"
    * and createField gives null for every field, which makes Mesg.setFieldValue throw; the SDK's
    * factory, unlike this stub, holds a template for each message of its profile.
    */
   private static Mesg getTemplate(int num) {
      switch (num) {
         case 0:
            return FileIdMesg.fileIdMesg;
         case 1:
            return CapabilitiesMesg.capabilitiesMesg;
         case 12:
            return SportMesg.sportMesg;
         case 13:
            return TrainingSettingsMesg.trainingSettingsMesg;
         case 14:
            return TrainingPagesMesg.trainingPagesMesg;
         case 16:
            return TrainingDurationAlertMesg.trainingDurationAlertMesg;
         case 17:
            return TrainingTargetAlertMesg.trainingTargetAlertMesg;
         case 18:
            return SessionMesg.sessionMesg;
         case 19:
            return LapMesg.lapMesg;
         case 20:
            return RecordMesg.recordMesg;
         case 21:
            return EventMesg.eventMesg;
         case 34:
            return ActivityMesg.activityMesg;
         case 40:
            return DsiConfigMesg.dsiConfigMesg;
         case 41:
            return DebugStateMesg.debugStateMesg;
         case 43:
            return InertialStateMesg.inertialStateMesg;
         case 44:
            return InertialEventMesg.inertialEventMesg;
         case 45:
            return StrideMesg.strideMesg;
         case 46:
            return DebugSampleMesg.debugSampleMesg;
         case 47:
            return HrmDataMesg.hrmDataMesg;
         case 48:
            return HrmEventMesg.hrmEventMesg;
         case 50:
            return BikeDataMesg.bikeDataMesg;
         case 57:
            return ActivityDataMesg.activityDataMesg;
         case 59:
            return SessionConfigMesg.sessionConfigMesg;
         case 61:
            return UiMesg.uiMesg;
         case 62:
            return GlucoseMesg.glucoseMesg;
         case 63:
            return GlucoseInfluencerMesg.glucoseInfluencerMesg;
         case 64:
            return GlucoseConfigMesg.glucoseConfigMesg;
         case 65:
            return GlucoseSummaryMesg.glucoseSummaryMesg;
         case 66:
            return UiQuestionMesg.uiQuestionMesg;
         case 67:
            return UiResponseOptionMesg.uiResponseOptionMesg;
         case 68:
            return UiActiveQuestionMesg.uiActiveQuestionMesg;
         case 69:
            return UiResponseMesg.uiResponseMesg;
         case 70:
            return MapProfileMesg.mapProfileMesg;
         case 74:
            return TrainingIntervalAlertMesg.trainingIntervalAlertMesg;
         case 75:
            return UiCommentMesg.uiCommentMesg;
         case 76:
            return UiActiveCommentMesg.uiActiveCommentMesg;
         case 77:
            return UiBarGraphOptionMesg.uiBarGraphOptionMesg;
         case 78:
            return HrvMesg.hrvMesg;
         case 79:
            return FirstbeatProfileMesg.firstbeatProfileMesg;
         case 83:
            return ActivityMonitorProfileMesg.activityMonitorProfileMesg;
         case 85:
            return AccelCalMesg.accelCalMesg;
         case 86:
            return SsSpinCalDataMesg.ssSpinCalDataMesg;
         case 88:
            return SsCalDataMesg.ssCalDataMesg;
         case 89:
            return SwimDebugEventMesg.swimDebugEventMesg;
         case 90:
            return SpindleEnterCalModeMesg.spindleEnterCalModeMesg;
         case 91:
            return SpindleCalCmdMesg.spindleCalCmdMesg;
         case 92:
            return SpindleDoSpinCalMesg.spindleDoSpinCalMesg;
         case 93:
            return SpindleFinishSpinCalMesg.spindleFinishSpinCalMesg;
         case 95:
            return SpindleCalStatusMesg.spindleCalStatusMesg;
         case 99:
            return GraphSeriesMesg.graphSeriesMesg;
         case 100:
            return GraphDataPointMesg.graphDataPointMesg;
         case 102:
            return VectorFieldDataMesg.vectorFieldDataMesg;
         case 104:
            return BatteryMesg.batteryMesg;
         case 107:
            return BridgeInterCalMesg.bridgeInterCalMesg;
         case 108:
            return BridgeCalMesg.bridgeCalMesg;
         case 109:
            return SpindleCoreStatusMesg.spindleCoreStatusMesg;
         case 110:
            return SpindleEnterTemperatureCalModeMesg.spindleEnterTemperatureCalModeMesg;
         case 111:
            return VectorCommandMesg.vectorCommandMesg;
         case 112:
            return SpindleTemperatureDataMesg.spindleTemperatureDataMesg;
         case 113:
            return PrEventMesg.prEventMesg;
         case 114:
            return PersonalRecordMesg.personalRecordMesg;
         case 115:
            return BridgeTempCalVexMesg.bridgeTempCalVexMesg;
         case 116:
            return BridgeTempCalMesg.bridgeTempCalMesg;
         case 117:
            return AccelTempCalTempMesg.accelTempCalTempMesg;
         case 118:
            return AccelTempCalMesg.accelTempCalMesg;
         case 119:
            return TempCalErrorMesg.tempCalErrorMesg;
         case 120:
            return BridgeTempCalConvergenceMesg.bridgeTempCalConvergenceMesg;
         case 125:
            return DebugTagValueMesg.debugTagValueMesg;
         case 127:
            return ConnectivityMesg.connectivityMesg;
         case 128:
            return WeatherConditionsMesg.weatherConditionsMesg;
         case 129:
            return WeatherAlertMesg.weatherAlertMesg;
         case 130:
            return GlucoseTodAlertMesg.glucoseTodAlertMesg;
         case 135:
            return BridgeInterCalBinMesg.bridgeInterCalBinMesg;
         case 136:
            return SpindleForceSelfCheckMesg.spindleForceSelfCheckMesg;
         case 137:
            return TrainingPlanMesg.trainingPlanMesg;
         case 138:
            return FileDescriptionMesg.fileDescriptionMesg;
         case 140:
            return FirstbeatResultsMesg.firstbeatResultsMesg;
         case 141:
            return GpsEphemerisStatsMesg.gpsEphemerisStatsMesg;
         case 143:
            return MultisportMesg.multisportMesg;
         case 144:
            return MultisportLegMesg.multisportLegMesg;
         case 146:
            return VectorResearchLogMesg.vectorResearchLogMesg;
         case 147:
            return SensorProfileMesg.sensorProfileMesg;
         case 152:
            return MetronomeSettingsMesg.metronomeSettingsMesg;
         case 153:
            return VectorCadenceTruthMesg.vectorCadenceTruthMesg;
         case 163:
            return VectorRiderPositionTruthMesg.vectorRiderPositionTruthMesg;
         case 166:
            return AntTimeoutLogMesg.antTimeoutLogMesg;
         case 170:
            return ConnectIqDataFieldsMesg.connectIqDataFieldsMesg;
         case 171:
            return SwingMetricsMesg.swingMetricsMesg;
         case 172:
            return SwingPathMesg.swingPathMesg;
         case 173:
            return ClubInfoMesg.clubInfoMesg;
         case 176:
            return GarminIopDataMesg.garminIopDataMesg;
         default:
            return null;
      }
   }
}
