package com.mivorio.dev660523.app751821;

final class AdConfig {
    /** Where an ad is shown. */
    enum Placement {
        CONTENT
    }
}
