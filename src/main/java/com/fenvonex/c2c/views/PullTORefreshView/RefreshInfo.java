package com.fenvonex.c2c.views.PullTORefreshView;

/**
 * 列表分页信息，一个列表共用一个实例。
 * <p>
 * page 是当前（正在）请求的页码，从 1 开始；refresh 为 true 表示从头刷新（下拉），false 表示
 * 加载下一页（上拉/点击“加载更多”）。ViewUtil.onPreLoadingListData 按 refresh 调整页码，
 * ViewUtil.onListDataComplete 在 hasFooter 为 true 且返回满一页时显示“加载更多”的脚。
 */
public class RefreshInfo {
    /**
     * 当前请求的页码
     */
    public int page = 1;
    /**
     * true：刷新第一页；false：加载更多
     */
    public boolean refresh = true;
    /**
     * 每页条数
     */
    private int avgpage = 10;
    /**
     * 列表是否有“加载更多”的脚；false 时只能下拉刷新第一页
     */
    boolean hasFooter;
    /**
     * 加载更多的请求已发出、还没有结束（结束指数据回来或调用了列表的 onRefreshComplete）
     */
    boolean loading;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getAvgpage() {
        return avgpage;
    }

    public void setAvgpage(int avgpage) {
        this.avgpage = avgpage;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }
}
