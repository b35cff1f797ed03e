/*
 * Four answer totals with all-lowercase names, each 0 until assigned.
 */
package tech.galrera.yikao.home.model;

public class StatisticsReportBean {

    public int ticnt;
    public int tirightcnt;
    public int tierrcnt;
    public int ticompletecnt;
}
