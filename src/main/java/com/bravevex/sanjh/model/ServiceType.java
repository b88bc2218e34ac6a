/*
 * Declares a closed set of eight service type constants.
 */
package com.bravevex.sanjh.model;

public enum ServiceType {
  L_AR,
  T_EN,
  S_EN,
  CH_EN,
  SRVNT,
  PCC_N,
  M_PR,
  FIR_DW
};
