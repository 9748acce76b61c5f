package com.service.supermitra.ui.report.cmsreport;

/**
 * The CMS report's list adapter. The app names it only as the type of a field that GIBLReport
 * never fills, and no CMS report list exists to use it, so it has no members.
 */
public class CMSReportAdapter {
}
