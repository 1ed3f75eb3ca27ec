package com.rallalio.audiomaterail.bean;

/**
 * Posted after a download is stored in the database.
 */
public class DownloadEvent {
}
