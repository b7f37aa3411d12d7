// Stand-in for Fast Android Networking's request priority (the stand-in runs requests in arrival order).
package com.androidnetworking.common;

public enum Priority { LOW, MEDIUM, HIGH, IMMEDIATE }
