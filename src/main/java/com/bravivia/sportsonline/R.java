package com.bravivia.sportsonline;

public final class R {
}
