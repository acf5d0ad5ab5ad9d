package com.lanvevel.android.fishfigure.models.user;

// Media.SyncPostCallback is declared inside Media.
