package ru.garnetix.beauty.business.feature_salary.main.composables
