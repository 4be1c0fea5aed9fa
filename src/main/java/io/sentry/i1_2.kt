package io.sentry

typealias i1_2 = SentryLevel
