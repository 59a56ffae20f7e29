/*
 * Holds the choices for an appointment form: a list of customers, each an id and a name, and a
 * list of partners, each a name and a coefficient. Both lists are null, not empty, until set, so
 * callers check before iterating.
 */
package com.mellaro.wealth.model;

import java.util.List;

/**
 * 预约单可选的客户和合作方
 */
public class ProductAppointment {
    private List<Cust> cust;
    private List<Partner> partner;

    public List<Cust> getCust() {
        return cust;
    }

    public void setCust(List<Cust> cust) {
        this.cust = cust;
    }

    public List<Partner> getPartner() {
        return partner;
    }

    public void setPartner(List<Partner> partner) {
        this.partner = partner;
    }

    public static class Cust {
        private String custId;
        private String custName;

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }
    }

    public static class Partner {
        private String partnerName;
        // 合作方系数
        private String partnerCoefficient;

        public String getPartnerName() {
            return partnerName;
        }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        public String getPartnerCoefficient() {
            return partnerCoefficient;
        }

        public void setPartnerCoefficient(String partnerCoefficient) {
            this.partnerCoefficient = partnerCoefficient;
        }
    }
}
