/*
 * Gives every API reply a common shape: a state string, the payload, a token, paging values and
 * extra desc and productPrivate parts. RetrofitClient declares its calls to return this type, so
 * Gson builds it through the public no-argument constructor.
 */
package com.mellaro.wealth.network;

/**
 * 接口返回的公共结构
 */
public class BaseResponse {

    private String state;
    /**
     * data, desc and productPrivate are typed Object, so Gson gives them a default shape, with a
     * JSON object becoming a map, an array a list and a number a Double, and they must be
     * converted again to reach a model class.
     */
    private Object data;
    private String token;
    private String totalCount;
    private String currentPage;
    private Object desc;
    private Object productPrivate;

    public BaseResponse() {
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    public Object getProductPrivate() {
        return productPrivate;
    }

    public void setProductPrivate(Object productPrivate) {
        this.productPrivate = productPrivate;
    }
}
