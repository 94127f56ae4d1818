/*
 * Holds a response whose data list contains projects, each with a children list of communities.
 * Each child provides its community name through SwitchCityBean, so communities can be listed in
 * the switch list.
 */
package com.quavator.yanjinnews.bean;

import java.util.List;

/**
 * 项目及其社区
 */
public class JFMarkBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * Each child carries its project's id and name as well, so a tapped entry identifies both
         * the community and its project.
         */
        public static class ChildrenBean implements SwitchCityBean {
            private String projectId;
            private String projectName;
            private String communityId;
            private String communityName;
            private String communityAdmin;
            private String communityAdminMobile;

            public String getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getCommunityId() {
                return communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public String getCommunityAdmin() {
                return communityAdmin;
            }

            public String getCommunityAdminMobile() {
                return communityAdminMobile;
            }

            @Override
            public String getName() {
                return communityName;
            }
        }
    }
}
