/*
 * Holds an appointment summary: a total amount as text and a list of per-customer items. Each item
 * carries a customer id and name, an amount, a time description and a planner name. All values are
 * Strings, and both classes implement Serializable.
 */
package com.mellaro.wealth.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预约
 */
public class Appointment implements Serializable {
    //预约总金额
    private String appointmentTotalMoney;
    private List<AppointmentItem> list;

    public String getAppointmentTotalMoney() {
        return this.appointmentTotalMoney;
    }

    public void setAppointmentTotalMoney(String appointmentTotalMoney) {
        this.appointmentTotalMoney = appointmentTotalMoney;
    }

    public List<AppointmentItem> getList() {
        return this.list;
    }

    public void setList(List<AppointmentItem> list) {
        this.list = list;
    }

    /**
     * AppointmentItem is a non-static inner class. Creating one needs an enclosing Appointment
     * instance, and serializing an item also serializes that enclosing object.
     */
    public class AppointmentItem implements Serializable {
        // CustId
        private String custId;

        public String getCustId() {
            return this.custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        /**
         * Amount and time are kept as display strings, and nothing here parses or checks them.
         */
        private String appointmentMoney;
        private String appointmentTimeDesc;
        private String custName;
        //理财师姓名
        private String endAuthor;

        public String getAppointmentMoney() {
            return this.appointmentMoney;
        }

        public void setAppointmentMoney(String appointmentMoney) {
            this.appointmentMoney = appointmentMoney;
        }

        public String getAppointmentTimeDesc() {
            return this.appointmentTimeDesc;
        }

        public void setAppointmentTimeDesc(String appointmentTimeDesc) {
            this.appointmentTimeDesc = appointmentTimeDesc;
        }

        public String getCustName() {
            return this.custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getEndAuthor() {
            return this.endAuthor;
        }

        public void setEndAuthor(String endAuthor) {
            this.endAuthor = endAuthor;
        }
    }
}
