package com.minelio.oasisdoctor.appoint.model;

import com.minelio.oasisdoctor.base.ApiResponse;

/**
 * 医师执业日历：{"status":200,"message":"…","result":{"startWeek":3,"totalDay":30,"serviceSpaceList":[…]}}
 */
public class CalendarResponse extends ApiResponse<AppointmentSelectionResult> {
}
