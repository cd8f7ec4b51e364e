package com.minelio.oasisdoctor.lookupdoctor.confirm;

import java.io.Serializable;

/**
 * 确认信息附带的结果（未读取）
 */
public class ConfirmResultInfo implements Serializable {
}
