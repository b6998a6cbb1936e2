package com.fenvonex.c2c.ui.homepage.loupan.model;

import java.io.Serializable;

/**
 * Answer to reporting a customer to projects: the id the customer got on the server.
 */
public class ReportSuccessModel implements Serializable {

      private int customer_id;

      public int getCustomer_id() {
            return customer_id;
      }

      public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
      }
}
