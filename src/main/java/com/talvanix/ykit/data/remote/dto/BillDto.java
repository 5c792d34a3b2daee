package com.talvanix.ykit.data.remote.dto;

/**
 * Answer of the Google Play payment report. Only the status and message keys of BaseDto are read.
 */
public class BillDto extends BaseDto {
}
