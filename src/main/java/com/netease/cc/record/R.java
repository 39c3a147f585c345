package com.netease.cc.record;

public final class R {
}
