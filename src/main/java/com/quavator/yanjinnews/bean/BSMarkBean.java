/*
 * Holds a response whose data list contains regions. Each DataBean provides its name through
 * SwitchCityBean, so SwitchCityAdapter can list it directly.
 */
package com.quavator.yanjinnews.bean;

import java.util.List;

/**
 * 办事大厅地区
 */
public class BSMarkBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Its name field supplies the label shown in the switch list.
     */
    public static class DataBean implements SwitchCityBean {
        private String appInfoId;
        private String name;
        private String message;

        public String getAppInfoId() {
            return appInfoId;
        }

        @Override
        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }
    }
}
