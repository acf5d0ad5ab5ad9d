package com.lanvevel.android.fishfigure.models.user;

// User.Columns is declared inside User.
