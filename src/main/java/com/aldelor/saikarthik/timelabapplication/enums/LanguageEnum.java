/*
 * Two language constants, en and ar; name() returns that lowercase text.
 */
package com.aldelor.saikarthik.timelabapplication.enums;

public enum  LanguageEnum {
    en,
    ar;
}
